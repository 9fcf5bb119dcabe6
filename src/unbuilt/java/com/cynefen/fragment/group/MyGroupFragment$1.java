/*
 * Pull-to-refresh handler for the groups list: a swipe calls loadGroups(false), while the first
 * load in onViewCreated passes true.
 */
package com.cynefen.fragment.group;

class MyGroupFragment$1 implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final  com.cynefen.fragment.group.MyGroupFragment fragment;
	@Override
	public void onRefresh() {
		fragment.presenter.loadGroups(false);
	}

	MyGroupFragment$1( com.cynefen.fragment.group.MyGroupFragment fragment ) {
		this.fragment = fragment;
	}
}
