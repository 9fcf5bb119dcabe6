/*
 * Click listener for the toolbar menu icon: each click calls c() on the fragment's popup window,
 * which is built in onCreateView.
 */
package com.cynefen.fragment.group;

import android.view.View;

class GroupTopFragment$1 implements android.view.View.OnClickListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void onClick(View v) {
		fragment.popupWindow.c();
	}

	GroupTopFragment$1( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
