/*
 * Backs the post's popup menu list with two string resource ids. Rows are recycled through a
 * PostMenuViewHolder kept in each view's tag, and every bind gives the row a click listener for
 * its own position.
 */
package com.cynefen.ui.activity.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynefen.R;

class PostMenuAdapter extends BaseAdapter {

    /**
     * This order sets the row positions, modify at 0 and delete at 1, and
     * PostMenuItemClickListener switches on these same ids.
     */
    int[] menuItems = {R.string.text_modify, R.string.text_delete};

    final GroupPostActivity activity;

    PostMenuAdapter(GroupPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        return menuItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostMenuViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row already carries its holder in its tag, set when it was first inflated
            // below.
            viewHolder = (PostMenuViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(parent.getContext(), R.layout.item_group_post_menu, null);
            viewHolder = new PostMenuViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.label.setText(menuItems[position]);
        // A new listener replaces the old one on each bind, so a recycled view acts on the
        // position it now shows.
        viewHolder.itemView.setOnClickListener(new PostMenuItemClickListener(this, position));
        return convertView;
    }
}
