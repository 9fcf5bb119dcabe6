/*
 * A standalone contract, not a MessageView: empty state, visibility, a combined loading/empty
 * state setter, and a dialog with a click listener.
 */
package com.cynefen.mv_.view;

import android.view.View;

public interface PromptView {

    void showEmpty();

    void hideEmpty();

    void setVisible(boolean visible);

    void setState(boolean showLoading, boolean showEmpty);

    void showDialog(String message, boolean cancelable, View.OnClickListener onClickListener);

    void hideLoading();
}
