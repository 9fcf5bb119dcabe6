/*
 * Handles a pull-to-refresh on GroupHandpickFragment by showing the spinner, locking the swipe
 * gesture and calling the presenter's closeEditor.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupHandpickRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupHandpickFragment fragment;

    GroupHandpickRefreshListener(GroupHandpickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        // The layout stays disabled until something calls setEnabled(true), so a second pull
        // cannot start in the meantime.
        fragment.mSwipeRefreshLayout.setEnabled(false);
        fragment.presenter.closeEditor();
    }
}
