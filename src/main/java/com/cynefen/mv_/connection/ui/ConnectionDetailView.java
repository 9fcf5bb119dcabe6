/*
 * Adds no methods, so implementers get just the MessageView contract under this type name.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.MessageView;

public interface ConnectionDetailView extends MessageView {
}
