/*
 * Shows share text either alone or with a title.
 */
package com.cynefen.mv_.connection.view;

public interface ShareTextView {

    void showText(String text);
    void showTextWithTitle(String title, String text);
}
