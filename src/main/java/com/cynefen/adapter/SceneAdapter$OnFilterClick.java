/*
 * Forwards a tap on a poster name or subject to the listener's onFilterClick with the value stored
 * at bind, which SceneAdapter sets to the post id. Without a listener nothing happens.
 */
package com.cynefen.adapter;

import android.view.View;

class SceneAdapter$OnFilterClick implements View.OnClickListener {
    String filterValue;
    final SceneAdapter adapter;

    SceneAdapter$OnFilterClick(SceneAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onFilterClick(filterValue);
        }
    }
}
