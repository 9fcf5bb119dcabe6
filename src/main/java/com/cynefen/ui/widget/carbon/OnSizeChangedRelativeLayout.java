/*
 * A carbon RelativeLayout that reports each size change to one optional listener, after the
 * superclass has processed it.
 */
package com.cynefen.ui.widget.carbon;

import android.content.Context;
import android.util.AttributeSet;

import carbon.widget.RelativeLayout;

public class OnSizeChangedRelativeLayout extends RelativeLayout {

    /**
     * Stored listener; null means size changes are handled only by the superclass.
     */
    private OnSizeChangedListener listener;

    public OnSizeChangedRelativeLayout(Context context) {
        super(context);
    }

    public OnSizeChangedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnSizeChangedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped in the layout editor preview, so the listener is never called there.
        if (isInEditMode()) {
            return;
        }
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public OnSizeChangedListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }
}
