/*
 * Rx callback that receives a count as a plain Object and forwards it to the fragment's
 * contact-count update.
 */
package com.cynefen.ui.fragment.connection;

class ConnectionIdCallbackOne implements rx.functions.Action1 {

    final ConnectionFragment fragment;

    ConnectionIdCallbackOne(final ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object count) {
        // The cast throws ClassCastException if the emitted value is not a Long.
        onResult((Long) count);
    }

    public void onResult(final Long count) {
        fragment.updateContactCount(count);
    }
}
