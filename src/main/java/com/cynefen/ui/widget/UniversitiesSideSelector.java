/*
 * An AlphabetIndexView subclass that adds no behavior of its own: each constructor passes straight
 * to the parent constructor with the same arguments, and the only addition is a tag string holding
 * the simple class name.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class UniversitiesSideSelector extends AlphabetIndexView {

    private static String TAG = UniversitiesSideSelector.class.getSimpleName();

    public UniversitiesSideSelector(Context context) {
        super(context);
    }

    public UniversitiesSideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversitiesSideSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
