/*
 * Checks the launcher's start-up. It waits for two ads with bitmaps and the stored help number,
 * then moves the clock on two seconds for the intro.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScreenTest extends AppTestSupport {

	@Test
	public void startStoresAdsAndHelpNumberThenLeadsToTheIntro() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		// The downloads run off the main thread, so all three results are polled. The help number
		// lands in the PREFS_HELP preferences under "mobileno".
		waitUntil(() -> StartScreen.addList.size() == 2 && StartScreen.addList.get(0).getBitmap() != null
				&& StartScreen.addList.get(1).getBitmap() != null
				&& !app().getSharedPreferences(CommonUtilities.PREFS_HELP, Context.MODE_PRIVATE)
						.getString("mobileno", "").isEmpty());
		assertEquals("07311234567", app().getSharedPreferences(CommonUtilities.PREFS_HELP,
				Context.MODE_PRIVATE).getString("mobileno", ""));
		// The hand-over is posted with a 2000 ms delay, so idling the looper for two seconds runs
		// it and StartScreen starts AboutIbusActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intro = shadowOf(start).getNextStartedActivity();
		assertNotNull(intro);
		assertEquals(AboutIbusActivity.class.getName(), intro.getComponent().getClassName());
	}
}
