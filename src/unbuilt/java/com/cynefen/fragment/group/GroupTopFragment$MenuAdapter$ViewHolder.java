/*
 * Per-row cache for the popup menu adapter, stored as the row view's tag, so a recycled row reuses
 * its title, badge icon and click listener without new lookups.
 */
package com.cynefen.fragment.group;

import android.widget.ImageView;
import android.widget.TextView;

 class GroupTopFragment$MenuAdapter$ViewHolder
{
	
	com.cynefen.fragment.group.GroupTopFragment$MenuAdapter$OnMenuClickListener clickListener;
	ImageView icon;
	TextView title;
	final  com.cynefen.fragment.group.GroupTopFragment$MenuAdapter adapter;
	
	GroupTopFragment$MenuAdapter$ViewHolder( com.cynefen.fragment.group.GroupTopFragment$MenuAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
