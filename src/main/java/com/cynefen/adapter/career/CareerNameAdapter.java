/*
 * Lists colleges by name on top of SimpleListAdapter's text rows. Each holder is cast to
 * TextViewHolder and bound by the parent, and then its title is replaced with the college name.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;

import com.cynefen.mv_.model.dto.career.College;

import java.util.List;

public class CareerNameAdapter extends SimpleListAdapter<College>{

    private static final String TAG = CareerNameAdapter.class.getSimpleName();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TextViewHolder) holder,position);
    }
    public CareerNameAdapter(List items) {
        super(items);
    }

    @Override
    public void bindViewHolder(TextViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // Runs after the parent's binding, so the college name is what the title finally shows.
        holder.titleView.setText(items.get(position).getName());

    }
}
