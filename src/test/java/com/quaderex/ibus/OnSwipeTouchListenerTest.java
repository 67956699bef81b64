/*
 * Checks OnSwipeTouchListener's hooks with synthetic flings. A 150 px fling that leans on one axis
 * calls the matching hook once, in order, and the lift is reported handled. A 90 px fling calls
 * none.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

public class OnSwipeTouchListenerTest extends AppTestSupport {

	/**
	 * Records the hooks called, each followed by a space, so a whole sequence can be compared with
	 * one string.
	 */
	private final StringBuilder hooks = new StringBuilder();

	private final OnSwipeTouchListener listener = new OnSwipeTouchListener() {
		@Override
		public boolean onSwipeRight() {
			hooks.append("right ");
			return true;
		}

		@Override
		public boolean onSwipeLeft() {
			hooks.append("left ");
			return true;
		}

		@Override
		public boolean onSwipeTop() {
			hooks.append("top ");
			return true;
		}

		@Override
		public boolean onSwipeBottom() {
			hooks.append("bottom ");
			return true;
		}
	};

	/**
	 * A fast fling of dx, dy from (300, 300) in 20 ms, dispatched through a layout to a plain view
	 * that is not clickable; returns whether the lift was handled.
	 */
	private boolean fling(float dx, float dy) {
		FrameLayout layout = new FrameLayout(app());
		View view = new View(app());
		view.setOnTouchListener(listener);
		layout.addView(view);
		view.layout(0, 0, 600, 600);
		// All three events share down time 1000 and are 10 ms apart, and the move goes half way.
		// For example, fling(150, 40) goes from (300,300) through (375,320) to (450,340).
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 300, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1010, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300 + dy / 2, 0));
		return layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1020, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
	}

	@Test
	public void flingsPastTheThresholdsReportTheirDirectionOnTheLargerAxis() {
		assertEquals(true, fling(150, 40));
		fling(-150, 40);
		fling(40, -150);
		fling(-40, 150);
		assertEquals("right left top bottom ", hooks.toString());
		// These flings stay under the thresholds, so no hook runs. The plain view is not
		// clickable, so the lift comes back unhandled.
		assertEquals(false, fling(90, 20));
		assertEquals(false, fling(20, -90));
		assertEquals("right left top bottom ", hooks.toString());
	}
}
