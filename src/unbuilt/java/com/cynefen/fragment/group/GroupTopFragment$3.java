/*
 * Gesture callbacks for the toolbar, where a double tap calls the presenter's showTopGroupsError.
 */
package com.cynefen.fragment.group;

import android.view.MotionEvent;

class GroupTopFragment$3 extends android.view.GestureDetector.SimpleOnGestureListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	/**
	 * GroupTopFragment$4 returns this result from onTouch, so true keeps the toolbar receiving the
	 * rest of the gesture.
	 */
	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onDoubleTap(MotionEvent event) {
		fragment.presenter.showTopGroupsError();
		return super.onDoubleTap( event );
	}

	GroupTopFragment$3( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
