/*
 * Swipe-to-refresh handler for the evaluations list. A pull gesture calls the fragment adapter's
 * refresh directly.
 */
package com.cynefen.ui.fragment.connection;

import android.support.v4.widget.SwipeRefreshLayout;

class EvaluationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final EvaluationsFragment fragment;

    EvaluationsRefreshListener(final EvaluationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.refresh();
    }
}
