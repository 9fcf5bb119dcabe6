/*
 * A TextView that feeds every touch event to a GestureDetector, with itself as both gesture and
 * double-tap listener, and turns single tap-ups and double taps into calls on two optional
 * listeners. The touch listener returns false, so the TextView's own touch handling and click
 * behaviour still run after the detector has seen each event.
 */
package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TouchableTextView extends TextView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener{
	
	private Context context;
	/**
	 * Package-visible; built in setup and read by the touch listener on every event.
	 */
	GestureDetector gestureDetector;
	
	private TouchableTextView$OnDoubleTapListener doubleTapListener;
	private TouchableTextView$OnSingleTapListener singleTapListener;

	public TouchableTextView(Context context) {
		super(context);
		setup(context);
	}
	
	public TouchableTextView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  setup(context);
	}
	
	public TouchableTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setup(context);
	}
	
	private void setup(Context context) {
		this.context = context;
		gestureDetector = new GestureDetector(context, this);
		// Without this the detector never calls onDoubleTap.
		gestureDetector.setOnDoubleTapListener(this);
		
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning false lets the event go on to onTouchEvent, so clicks and text
				// selection keep working.
				return false;
			}
		});
		
		// A clickable view consumes ACTION_DOWN, so the later move and up events of the gesture
		// also reach the touch listener.
		setClickable(true);
	}
	

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(doubleTapListener != null){
			doubleTapListener.onDoubleTap();
		}
		// Reports the double tap as handled even when no listener is set.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		//onClick event
		if(singleTapListener != null){
			// Fires on the up of each tap before the detector knows whether a second tap follows,
			// so the first tap of a double tap also calls this.
			singleTapListener.onSingleTap();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	public void setOnDoubleTapListener(TouchableTextView$OnDoubleTapListener listener){
		this.doubleTapListener = listener;
	}
	
	public void setOnSingleTapListener(TouchableTextView$OnSingleTapListener listener){
		this.singleTapListener = listener;
	}
}
