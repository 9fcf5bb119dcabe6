/*
 * Contract for showing an error from a Throwable and hiding it, retrying, and turning a refreshing
 * indicator on or off.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.MessageView;

public interface ErrorHandlingView extends MessageView {
    void retry();

    void showError(Throwable throwable);

    void hideError();

    void setRefreshing(boolean refreshing);
}
