/*
 * Supplies the sticky section headers for a list of groups, one header view per category. Headers
 * are built from item_categories_list, and each is titled with the category name of the group at
 * the given position. getHeaderId gives rows the same header id when their category ids are equal.
 * The groups list is held by reference, so it should match the positions used by the list it
 * decorates.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.cynefen.R;
import com.cynefen.dto.group.Group;

import java.util.List;

public class MyGroupStickyHeadersAdapter implements StickyHeadersAdapter<MyGroupStickyHeadersAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is found with findViewById instead of ButterKnife, so this holder
            // needs no injector.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private List<Group> groups;

    public MyGroupStickyHeadersAdapter(List<Group> groups) {
        this.groups = groups;
    }



    @Override
    public MyGroupStickyHeadersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every group needs a non-null category, since its name is read without a check.
        holder.titleView.setText(groups.get(position).getCategory().getName());
    }

    @Override
    public long getHeaderId(int position) {
        // Equal category id strings hash alike, so groups in one category share a header id. The
        // id must be non-null for hashCode to be called on it.
        return groups.get(position).getCategory().getId().hashCode();
    }

}
