// Stand-in for AdapterDelegates 1.x's com.hannesdorfmann.adapterdelegates.AdapterDelegate (not
// served): one kind of row of a RecyclerView adapter.
package com.hannesdorfmann.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdapterDelegate<T> {

    int getItemViewType();

    boolean isForViewType(T items, int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);
}
