/*
 * A MessageView that also reports progress as a count out of a total and can refresh.
 */
package com.cynefen.mv_.view;

public interface ProgressView extends MessageView {

    void updateProgress(int progress, int total);

    void refresh();

}
