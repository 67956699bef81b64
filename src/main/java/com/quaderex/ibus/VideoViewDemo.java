/*
 * Plays one video whose path comes in the launching intent's "videopath" extra, and attaches
 * standard playback controls; with no path the view stays empty.
 */
package com.quaderex.ibus;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewDemo extends Activity {
    private VideoView mVideoView;
    private String path="";


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.videoview);
        mVideoView = (VideoView) findViewById(R.id.surface_view);

        // getStringExtra gives null when the intent carries no extras at all.
        path=getIntent().getStringExtra("videopath");
        // null is tested first so equals is never called on it, and an empty path is skipped as
        // well.
        if(path!=null && !path.equals("")){
        		Log.e("Path to be played in video view class", "Path to be played in video view class "+path);
		        mVideoView.setVideoPath(path);
		        mVideoView.setMediaController(new MediaController(this));
		        mVideoView.requestFocus();
        }

    }
}
