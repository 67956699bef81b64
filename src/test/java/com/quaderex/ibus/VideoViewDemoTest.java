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
	public void anEmptyPathOrNoExtrasLeaveThePlayerUnset() {
		for (String path : new String[] {"", null}) {
			VideoView view = open(path);
			assertNull(shadowOf(view).getVideoPath());
			assertNull(ReflectionHelpers.getField(view, "mMediaController"));
		}
	}

	private static VideoView open(String path) {
		Intent intent = new Intent(app(), VideoViewDemo.class);
		if (path != null) {
			intent.putExtra("videopath", path);
		}
		return Robolectric.buildActivity(VideoViewDemo.class, intent).setup().get().findViewById(R.id.surface_view);
	}
}
