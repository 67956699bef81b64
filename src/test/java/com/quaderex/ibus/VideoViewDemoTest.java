package com.quaderex.ibus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class VideoViewDemoTest extends AppTestSupport {

	@Test
	public void anEmptyPathLeavesThePlayerUnset() {
		VideoView view = open("");
		assertNull(shadowOf(view).getVideoPath());
		assertNull(ReflectionHelpers.getField(view, "mMediaController"));
	}

	private static VideoView open(String path) {
		Intent intent = new Intent(app(), VideoViewDemo.class).putExtra("videopath", path);
		return Robolectric.buildActivity(VideoViewDemo.class, intent).setup().get().findViewById(R.id.surface_view);
	}
}
