/*
 * Turns raw touch events into four swipe directions. onTouch hands each event to a
 * GestureDetector, whose listener classifies a fling and calls one of the overridable onSwipe
 * hooks. The hooks return false here, so a subclass overrides the ones it needs and returns true
 * to mark the fling as handled.
 */
package com.quaderex.ibus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public  class OnSwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

	@Override
	public boolean onTouch(View v, MotionEvent event)  {
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * A fling counts only when its travel along the dominant axis exceeds 100 pixels and its
		 * speed along that axis exceeds 100 pixels per second.
		 */
		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		@Override
		public boolean onDown(MotionEvent e) {
			// true keeps the detector following the gesture on views that are not clickable.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		 	boolean result = false;
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				// The larger displacement picks the axis. Example: dx=150, dy=-40 and
				// velocityX=300 give a right swipe, while dx=60 on the same axis triggers nothing.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							
							result = onSwipeRight();
						} else {
							
							result = onSwipeLeft();
						}
					}
					
				} else {
					if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffY > 0) {
							
							result = onSwipeBottom();
						} else {
							
							result = onSwipeTop();
						}
					}
				}
			} catch (Exception exception) {
				// An exception while reading the two events is printed, and the fling is reported
				// as unhandled.
				exception.printStackTrace();
			}
			return result;
		}
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
       
            return true;
    }

	public boolean onSwipeRight() {		
		return false;
	}

	public boolean onSwipeLeft() {		
		return false;
	}

	public boolean onSwipeTop() {		
		return false;
	}

	public boolean onSwipeBottom() {		
		return false;
	}
	
	
}
