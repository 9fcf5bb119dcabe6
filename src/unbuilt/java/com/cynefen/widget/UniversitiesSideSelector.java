/*
 * Adds nothing to BaseSideSelector; its three constructors pass their arguments straight through,
 * so all behavior is inherited.
 */
package com.cynefen.widget;

import android.content.Context;
import android.util.AttributeSet;

public class UniversitiesSideSelector extends BaseSideSelector{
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
