/*
 * A SeekBar whose thumb dragging can be switched on and off, while a single tap still fires the
 * view's click listener. A touch listener hands every event to a GestureDetector that calls
 * callOnClick on tap-up. onTouchEvent then either lets SeekBar move the thumb or swallows the
 * event, depending on the seekable flag.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class OnlySeekableSeekBar extends SeekBar implements Seekable {
    /**
     * Starts false, so the thumb cannot be dragged until setSeekable(true) is called.
     */
    private boolean seekable;
    private GestureDetector gestureDetector;

    public OnlySeekableSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestures(context);
    }

    public OnlySeekableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    public OnlySeekableSeekBar(Context context) {
        super(context);
        initGestures(context);
    }

    private void initGestures(Context context) {
        // Only tap-up is overridden; every other gesture callback keeps SimpleOnGestureListener's
        // default of not consuming the event.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                callOnClick();

                return true;
            }
        });

        // When the detector reports a consumed tap, the listener returns true and onTouchEvent is
        // skipped for that event; all other events still reach onTouchEvent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not seekable, touches are consumed without moving the thumb
        return seekable ? super.onTouchEvent(event) : true;
    }

    @Override
    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

}
