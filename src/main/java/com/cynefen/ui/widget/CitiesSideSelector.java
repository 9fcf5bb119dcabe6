package com.cynefen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AlphabetIndexView subclass that adds no behavior. Every constructor only forwards to the
 * superclass.
 */
public class CitiesSideSelector extends AlphabetIndexView {

    private static String TAG = CitiesSideSelector.class.getSimpleName();

    public CitiesSideSelector(Context context) {
        super(context);
    }

    public CitiesSideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitiesSideSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
