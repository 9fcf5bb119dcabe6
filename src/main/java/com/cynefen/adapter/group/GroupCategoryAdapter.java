/*
 * Supplies the sticky section headers for a group list: the header over each position shows the
 * name of that group's category. Positions that return the same header id share one header. The
 * library's generic onCreateViewHolder and onBindViewHolder callbacks forward to
 * createHeaderViewHolder and bindHeader. Positions index the list given to the constructor, which
 * is held by reference and not copied here.
 */
package com.cynefen.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.Group;

import java.util.List;

public class GroupCategoryAdapter implements com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter {

    private List<Group> groups;

    public GroupCategoryAdapter(List<Group> groups) {
        this.groups = groups;
    }

    public CategoryViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mygroup_top_header, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Reads the category name from the group at this position in the shared list, so the list must
     * cover every position the header library asks for.
     */
    public void bindHeader(CategoryViewHolder headerHolder, int position) {
        headerHolder.titleView.setText(groups.get(position).getCategory().getName());
    }

    @Override
    public long getHeaderId(int position) {
        // Derived from the category id's hashCode and widened from int to long, so groups with
        // equal category ids get equal header ids and sit under one header.
        return groups.get(position).getCategory().getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        bindHeader((CategoryViewHolder) holder, position);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Looks up R.id.title inside the inflated item_mygroup_top_header layout.
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
