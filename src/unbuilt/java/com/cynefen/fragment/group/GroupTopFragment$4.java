/*
 * Touch listener for the toolbar that passes every event to the GestureDetector built in
 * onCreateView, so double taps reach GroupTopFragment$3.
 */
package com.cynefen.fragment.group;

import android.view.MotionEvent;
import android.view.View;

class GroupTopFragment$4 implements android.view.View.OnTouchListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	final  android.view.GestureDetector gestureDetector;
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The detector's result becomes the touch result, telling the view whether the event was
		// consumed.
		return gestureDetector.onTouchEvent(e);
	}

	GroupTopFragment$4( com.cynefen.fragment.group.GroupTopFragment fragment, android.view.GestureDetector detector ) {
		this.fragment = fragment;
		gestureDetector = detector;
	}
}
