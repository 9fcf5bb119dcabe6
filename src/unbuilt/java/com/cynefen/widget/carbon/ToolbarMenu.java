/*
 * A carbon ImageView for toolbar menus that is always clickable and sets up ripple handling from
 * its attributes.
 */
package com.cynefen.widget.carbon;

import android.content.Context;
import android.util.AttributeSet;

import carbon.Carbon;
import carbon.R;
import carbon.drawable.RippleView;
import carbon.widget.ImageView;

public class ToolbarMenu extends carbon.widget.ImageView {

    public ToolbarMenu(Context context) {
        // The shorter constructors chain to the three-argument one with carbon_imageViewStyle as
        // the default style.
        this(context, null);
    }

    public ToolbarMenu(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.carbon_imageViewStyle);
    }

    public ToolbarMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        setClickable(true);
        // Passes itself as a RippleView, with the same attributes and style, to Carbon.a.
        Carbon.a((RippleView) this, attrs, defStyle);
    }
}
