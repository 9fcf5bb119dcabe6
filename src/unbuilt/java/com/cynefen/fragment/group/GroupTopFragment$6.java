/*
 * Scroll callback for the top groups list, built into a PicassoFlingScrollListener in
 * setupRecyclerView; after each scroll step it may call the presenter.
 */
package com.cynefen.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class GroupTopFragment$6 extends android.support.v7.widget.RecyclerView.OnScrollListener {

	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Both checks must pass: ScrollableHelper decides from dy and the layout manager, and the
		// presenter is called only while the footer is not shown. The cast relies on
		// setupRecyclerView having set a LinearLayoutManager.
		if (ScrollableHelper.shouldLoadMore(dy, 
		(LinearLayoutManager) fragment.recyclerView.getLayoutManager()) && 
		(!fragment.footerAdapter.isFooterShown())) {
			fragment.presenter.showTopGroupsEmpty();
		}
	}

	GroupTopFragment$6( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
	}
}
