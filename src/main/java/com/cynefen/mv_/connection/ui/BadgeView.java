/*
 * Contract for showing a count and a badge number, plus ProgressView's progress display.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.ProgressView;

public interface BadgeView extends ProgressView {

    void showCount(int count);

    void showBadge(int count);
}
