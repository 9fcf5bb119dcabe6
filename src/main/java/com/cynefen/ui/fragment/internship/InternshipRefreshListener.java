/*
 * Swipe-to-refresh reloads the list through the fragment's presenter, passing false to
 * loadInternships, where the first load passes true.
 */
package com.cynefen.ui.fragment.internship;

import android.support.v4.widget.SwipeRefreshLayout;

class InternshipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InternshipFragment fragment;

    InternshipRefreshListener(InternshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadInternships(false);
    }
}
