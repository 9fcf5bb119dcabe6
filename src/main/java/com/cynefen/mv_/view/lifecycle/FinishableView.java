/*
 * View contract that adds finish() to the methods inherited from MessageView.
 */
package com.cynefen.mv_.view.lifecycle;

import com.cynefen.mv_.view.MessageView;

public interface FinishableView extends MessageView {

    void finish();

}
