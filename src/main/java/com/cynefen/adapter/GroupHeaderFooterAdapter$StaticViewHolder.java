/*
 * Wraps a fixed header or footer view for GroupHeaderFooterAdapter; it holds no state and binds
 * nothing.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GroupHeaderFooterAdapter$StaticViewHolder extends RecyclerView.ViewHolder { 

        public GroupHeaderFooterAdapter$StaticViewHolder(View itemView) {
            super(itemView);
        }
	}
