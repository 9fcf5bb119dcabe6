/*
 * Click listener for one row of the toolbar popup menu. getView gives each new row view its own
 * instance and resets its position on every bind, so a recycled row acts for the item it now
 * shows. onClick maps the row's string id either to starting one of three activities or to asking
 * the presenter to refresh, and then calls a() on the popup window.
 */
package com.cynefen.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cynefen.R;
import com.cynefen.activity.group.FavoriteGroupPostActivity;
import com.cynefen.activity.group.GroupBeAtActivity;
import com.cynefen.activity.group.MyGroupPostActivity;

 class GroupTopFragment$MenuAdapter$OnMenuClickListener implements android.view.View.OnClickListener
{
	
	/**
	 * Set through setPosition by getView before the row is shown.
	 */
	int position;
	final  com.cynefen.fragment.group.GroupTopFragment$MenuAdapter adapter;
	@Override
	public void onClick(View v) {
		// position must lie within itemIds. An id that matches no case skips the switch but still
		// reaches the popup call.
		int itemId = adapter.itemIds[this.position];
		switch (itemId) {
		case R.string.title_menu_be_at:
			adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GroupBeAtActivity.class));
			break;
		case R.string.title_menu_favorite:
			adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), FavoriteGroupPostActivity.class));
			break;
		case R.string.title_menu_my_post:
			adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), MyGroupPostActivity.class));
			break;
		case R.string.title_menu_refresh:
			adapter.fragment.presenter.refreshTopGroups();
			break;
			
		}
		adapter.fragment.popupWindow.a();
	}

	GroupTopFragment$MenuAdapter$OnMenuClickListener( com.cynefen.fragment.group.GroupTopFragment$MenuAdapter adapter ) {
		this.adapter = adapter;
	}
	
	public void setPosition( int position ) {
		this.position = position;
	}
	
}
