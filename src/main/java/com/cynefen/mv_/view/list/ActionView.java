/*
 * A MessageView with a single onAction callback that takes no arguments.
 */
package com.cynefen.mv_.view.list;

import com.cynefen.mv_.view.MessageView;

public interface ActionView extends MessageView {

    void onAction();
}
