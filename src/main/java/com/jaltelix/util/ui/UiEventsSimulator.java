package com.jaltelix.util.ui;

import android.view.MotionEvent;
import android.view.View;

public class UiEventsSimulator {
	private UiEventsSimulator(){

	}

	/**
	 * Simulates a tap-down and tap-up touch event.
	 *
	 * @param view
	 * 		View to simulate on
	 */
	public static void clickOn(View view) {
		long downTime = 0;
		long eventTime = 0;
		// Both events use time 0 and point (0, 0), so the up follows with no delay and reads as a
		// tap.
		view.onTouchEvent(MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
