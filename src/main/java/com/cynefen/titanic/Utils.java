/*
 * Converts a scale-independent size to pixels using the display metrics, including font scaling.
 */
package com.cynefen.titanic;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {

	public static float spToPixels(int sp, DisplayMetrics metrics) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}
	
}
