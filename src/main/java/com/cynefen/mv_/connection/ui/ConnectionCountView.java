/*
 * Contract for updating a connection count and its badge, alongside ProgressView's progress
 * display.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.ProgressView;

public interface ConnectionCountView extends ProgressView {

    void updateCount(int connectionCount);

    void updateBadge(int connectionCount);
}
