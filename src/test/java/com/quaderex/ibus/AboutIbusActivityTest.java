/*
 * Drives the four-slide intro through Robolectric. Each test builds a fresh activity, moves it
 * with button clicks or synthetic swipes, and compares the compact text from state with the
 * expected slide, dark dot and button labels. Leaving the intro is checked by the next started
 * activity being NewMainActivity.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutIbusActivityTest extends AppTestSupport {

	/**
	 * setup runs create, start and resume, so the flipper and buttons are ready for clicks.
	 */
	private static AboutIbusActivity intro() {
		return Robolectric.buildActivity(AboutIbusActivity.class).setup().get();
	}

	/** The slide shown, the dark dot and the two buttons' texts, e.g. "3 p4 Previous/Skip". */
	private static String state(AboutIbusActivity a) {
		String dark = "";
		int[] dots = { R.id.p1, R.id.p2, R.id.p3, R.id.p4 };
		for (int i = 0; i < 4; i++) {
			// A dot counts only if its background came from images_circle_dark; two dark dots
			// would read as "p1p2".
			if (shadowOf(a.findViewById(dots[i]).getBackground()).getCreatedFromResId() == R.drawable.images_circle_dark) {
				dark += "p" + (i + 1);
			}
		}
		return a.viewFlipper.getDisplayedChild() + " " + dark + " " + a.btnprivious.getText() + "/" + a.btnnext.getText();
	}

	private static void assertOpensDashboard(Activity a) {
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextThroughTheSlidesThenSkipOpensTheDashboard() {
		AboutIbusActivity a = intro();
		assertEquals(4, a.viewFlipper.getChildCount());
		assertEquals("0 p1 Skip/Next", state(a));
		a.btnnext.performClick();
		assertEquals("1 p2 Previous/Next", state(a));
		a.btnnext.performClick();
		a.btnnext.performClick();
		assertEquals("3 p4 Previous/Skip", state(a));
		// On the last slide Next reads Skip, so this click leaves the intro.
		a.btnnext.performClick();
		assertOpensDashboard(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void previousGoesBackThenSkipsAndRegisterAndHomeOpenTheDashboard() {
		AboutIbusActivity a = intro();
		a.btnnext.performClick();
		a.btnnext.performClick();
		a.btnprivious.performClick();
		assertEquals("1 p2 Previous/Next", state(a));
		a.btnprivious.performClick();
		assertEquals("0 p1 Skip/Next", state(a));
		a.btnprivious.performClick();
		assertOpensDashboard(a);
		assertTrue(a.isFinishing());
		// Each button gets its own fresh intro, because the first one is already finishing.
		for (int id : new int[] { R.id.btnRegister, R.id.btnhome }) {
			AboutIbusActivity b = intro();
			((Button) b.findViewById(id)).performClick();
			assertOpensDashboard(b);
		}
	}

	@Test
	public void theSlidesBlackTextStandsOnALightScreen() {
		AboutIbusActivity a = intro();
		TypedArray theme = a.obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
		// A luminance above 0.8 means a near-white background; the black fallback, used when the
		// attribute is missing, fails the check.
		assertTrue(Color.luminance(theme.getColor(0, Color.BLACK)) > 0.8f);
	}

	private static void swipe(AboutIbusActivity a, float fromX, float toX) {
		// Down and up share a height and differ only in x, so the sign of toX minus fromX picks
		// the direction.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void leftSwipeMovesOnRightSwipeBackNeverPastTheEnds() {
		AboutIbusActivity a = intro();
		// Moving right on the first slide changes nothing.
		swipe(a, 100, 300);
		assertEquals("0 p1 Skip/Next", state(a));
		swipe(a, 300, 100);
		assertEquals("1 p2 Previous/Next", state(a));
		// With no horizontal travel, the slide does not change.
		swipe(a, 200, 200);
		assertEquals("1 p2 Previous/Next", state(a));
		swipe(a, 300, 100);
		swipe(a, 300, 100);
		assertEquals("3 p4 Previous/Skip", state(a));
		// Swipes stop at the last slide and never leave the intro, which the null next activity
		// confirms.
		swipe(a, 300, 100);
		assertEquals("3 p4 Previous/Skip", state(a));
		swipe(a, 100, 300);
		assertEquals("2 p3 Previous/Next", state(a));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
