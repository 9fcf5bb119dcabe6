/*
 * A clickable carbon ImageView that draws a ripple, styled by default from the toolbarMenuStyle
 * theme attribute.
 */
package com.cynefen.ui.widget.carbon;

import android.content.Context;
import android.util.AttributeSet;

import carbon.drawable.RippleView;
import carbon.widget.ImageView;

import com.cynefen.R;

public class ToolbarMenu extends ImageView {

    public ToolbarMenu(Context context) {
        this(context, null);
    }

    public ToolbarMenu(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarMenuStyle);
    }

    public ToolbarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs, defStyleAttr);
    }

    private void applyStyle(AttributeSet attrs, int defStyleAttr) {
        // Made clickable so presses reach the ripple; the RippleView cast relies on carbon's
        // ImageView implementing that interface.
        setClickable(true);
        carbon.Carbon.initRippleDrawable((RippleView) this, attrs, defStyleAttr);
    }
}
