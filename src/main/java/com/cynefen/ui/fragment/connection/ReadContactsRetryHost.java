/*
 * Callback contract for a host that can retry reading contacts.
 */
package com.cynefen.ui.fragment.connection;

public interface ReadContactsRetryHost {

    void retry();
}
