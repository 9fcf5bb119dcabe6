/*
 * Pull-to-refresh handler for the top groups list: a swipe calls loadTopGroups(false), while the
 * first load in onViewCreated passes true.
 */
package com.cynefen.fragment.group;

class GroupTopFragment$5 implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void onRefresh() {
		fragment.presenter.loadTopGroups(false);
	}

	GroupTopFragment$5( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
