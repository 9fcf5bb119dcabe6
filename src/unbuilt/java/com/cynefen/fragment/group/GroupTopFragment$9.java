/*
 * Runnable posted by showShowcaseDelayed after 500 ms; it takes the view from layoutManager.b(0)
 * and passes it to showShowcase through the static bridge.
 */
package com.cynefen.fragment.group;

import android.view.View;

class GroupTopFragment$9 implements Runnable {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void run() {
		if (fragment.layoutManager != null) {
			View itemView = fragment.layoutManager.b(0);
			// With no view, nothing is shown and there is no retry.
			if (itemView != null) {
				GroupTopFragment.showShowcaseFor(fragment, itemView);
			}
		}
	}

	GroupTopFragment$9( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
