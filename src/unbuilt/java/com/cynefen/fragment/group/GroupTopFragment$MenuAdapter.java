/*
 * Supplies the toolbar popup menu rows from two parallel arrays: itemIds holds a string resource
 * id for each row, and badgeVisible says whether that row's icon shows. The fragment's show and
 * hide indicator methods set badgeVisible entries by index and call notifyDataSetChanged, which
 * makes getView re-apply titles and badges.
 */
package com.cynefen.fragment.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

 class GroupTopFragment$MenuAdapter extends BaseAdapter
{
	
	int[] itemIds;
	/**
	 * Must stay the same length as itemIds, because getView indexes both with the same position.
	 */
	boolean[] badgeVisible;
	final  com.cynefen.fragment.group.GroupTopFragment fragment;
	
	GroupTopFragment$MenuAdapter( com.cynefen.fragment.group.GroupTopFragment fragment ) {
		this.fragment = fragment;
		this.itemIds = new int[] { 2131362235, 2131362236, 2131362488, 2131362068 };
		this.badgeVisible = new boolean[] { false, false, false, false };
	}
	
	public int getCount() {
		return this.itemIds.length;
	}
	
	public Object getItem( int position ) {
		return this.itemIds[position];
	}
	
	public long getItemId( int position ) {
		// Every row reports id 0.
		return 0;
	}
	
	public View getView( int position, View convertView, ViewGroup parent ) {
		GroupTopFragment$MenuAdapter$ViewHolder viewHolder = null;
		// A recycled view already carries its holder in the tag, so only new views are inflated
		// and wired up.
		if (convertView != null) {
			viewHolder = (GroupTopFragment$MenuAdapter$ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(), 2130903247, null);
			viewHolder = new GroupTopFragment$MenuAdapter$ViewHolder(this);
			viewHolder.title = (TextView) convertView.findViewById(2131821108);
			viewHolder.icon = (ImageView) convertView.findViewById(2131820870);
			convertView.setTag(viewHolder);
			GroupTopFragment$MenuAdapter$OnMenuClickListener clickListener = new GroupTopFragment$MenuAdapter$OnMenuClickListener(this);
			convertView.setOnClickListener(clickListener);
			viewHolder.clickListener = clickListener;
		}
		viewHolder.title.setText(this.itemIds[position]);
		// The listener belongs to the recycled view, not the item, so its position is reset on
		// every bind.
		viewHolder.clickListener.setPosition(position);
		if (this.badgeVisible[position]) {
			// 0 and 8 are View.VISIBLE and View.GONE, so a hidden badge takes no space.
			viewHolder.icon.setVisibility(0);
		} else {
			viewHolder.icon.setVisibility(8);
		}
		return convertView;
	}
	
}
