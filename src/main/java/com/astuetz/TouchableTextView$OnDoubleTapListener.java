/*
 * Callback with no arguments that TouchableTextView runs when its gesture detector reports a
 * double tap.
 */
package com.astuetz;

public interface TouchableTextView$OnDoubleTapListener {
	public void onDoubleTap();
}
