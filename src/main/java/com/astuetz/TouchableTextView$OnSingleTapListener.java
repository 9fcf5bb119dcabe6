/*
 * Callback with no arguments that TouchableTextView runs when its gesture detector reports a
 * single tap-up.
 */
package com.astuetz;

public interface TouchableTextView$OnSingleTapListener {
	public void onSingleTap();
}
