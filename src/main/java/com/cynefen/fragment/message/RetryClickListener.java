/*
 * The retry action for the error message. It reissues the failed list request with the anchor and
 * flags kept by its ErrorListener.
 */
package com.cynefen.fragment.message;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class RetryClickListener implements ActionClickListener {

    final ErrorListener outer;

    RetryClickListener(ErrorListener outer) {
        this.outer = outer;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        outer.fragment.loadNotifications(outer.notification, outer.refresh, outer.loadMore);
    }
}
