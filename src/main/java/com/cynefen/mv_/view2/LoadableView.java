/*
 * A MessageView that switches between a content view and a loading view.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.view.MessageView;

public interface LoadableView extends MessageView {

    void showContentView();

    void showLoadingView();
}
