/*
 * Per-row cache for GroupTopMenuAdapter, stored as the row view's tag so a recycled row keeps its
 * label, indicator and click listener without new view lookups.
 */
package com.cynefen.ui.fragment.group;

import android.widget.ImageView;
import android.widget.TextView;

 class GroupTopMenuViewHolder {
     ImageView indicator;
     TextView label;
     GroupTopMenuClickListener listener;
     final GroupTopMenuAdapter adapter;

     GroupTopMenuViewHolder(GroupTopMenuAdapter adapter) {
         this.adapter = adapter;
     }
}
