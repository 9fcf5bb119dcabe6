// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.widget.AspectFrameLayout (not served): the frame around the camera
// preview. FULL fills the frame; REAL keeps the frame at the preview's aspect ratio (the stand-in
// camera has no preview size, so both fill).
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        FULL,
        REAL
    }

    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE showMode) {
        this.showMode = showMode;
        requestLayout();
    }
}
