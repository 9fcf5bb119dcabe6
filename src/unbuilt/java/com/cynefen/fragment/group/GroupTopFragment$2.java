/*
 * Click listener set on a second toolbar view in onCreateView; each click asks the fragment's
 * presenter to load more top groups.
 */
package com.cynefen.fragment.group;

import android.view.View;

class GroupTopFragment$2 implements android.view.View.OnClickListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void onClick(View v) {
		fragment.presenter.loadMoreTopGroups();
	}

	GroupTopFragment$2( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
