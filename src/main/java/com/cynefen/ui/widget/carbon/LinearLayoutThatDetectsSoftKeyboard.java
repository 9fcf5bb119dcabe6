package com.cynefen.ui.widget.carbon;

import android.content.Context;
import android.util.AttributeSet;

import carbon.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard shows or hides, judged by its height shrinking
 * or growing by more than a quarter of the screen between two layouts.
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    public static abstract class OnSoftKeyboardListener {
        public abstract void onSoftKeyboardShown();

        public abstract void onSoftKeyboardHidden();
    }

    private OnSoftKeyboardListener onSoftKeyboardListener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSoftKeyboardListener == null || oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            onSoftKeyboardListener.onSoftKeyboardShown();
        } else if (h - oldh > threshold) {
            onSoftKeyboardListener.onSoftKeyboardHidden();
        }
    }

    public OnSoftKeyboardListener getOnSoftKeyboardListener() {
        return onSoftKeyboardListener;
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }
}
