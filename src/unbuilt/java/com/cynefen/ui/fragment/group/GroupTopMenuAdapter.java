/*
 * Backs the four-entry menu in GroupTopFragment's menuPopup. Each row shows a title string
 * resource and, optionally, an indicator image. Clicks go to a GroupTopMenuClickListener stored in
 * the row's view holder. getView resets that listener's position on every bind, so a recycled row
 * acts on the entry it now shows.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;

 class GroupTopMenuAdapter extends BaseAdapter {

     /**
      * Holds string resource ids, not text. indicatorVisible must be the same length, because
      * getView indexes both arrays with the same position.
      */
     int[] titles = {R.string.text_my_group,R.string.text_my_post,R.string.text_unread_reply,R.string.text_collection_group};
     boolean[] indicatorVisible = {false,false,false,false};
     final GroupTopFragment fragment;

     GroupTopMenuAdapter(GroupTopFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not the displayed text.
        return titles[position];
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupTopMenuViewHolder holder;
        // A recycled row takes its holder and listener from the tag; only a new row creates them,
        // so each row view has exactly one listener.
        if (convertView != null) {
            holder = (GroupTopMenuViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(parent.getContext(), R.layout.item_group_top_menu, null);
            holder = new GroupTopMenuViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
            GroupTopMenuClickListener listener = new GroupTopMenuClickListener(this);
            convertView.setOnClickListener(listener);
            holder.listener = listener;
        }
        holder.label.setText(titles[position]);
        // Needed because a recycled view's listener still holds its old position; a row first
        // bound at 0 and reused at 2 would otherwise act as entry 0.
        holder.listener.setPosition(position);
        if (indicatorVisible[position]) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        return convertView;
    }
}
