/*
 * Contract for selecting a page and setting the page count, both by int.
 */
package com.cynefen.mv_.group.ui;

public interface GroupPageControlView {
    void selectPage(int page);

    void setPageCount(int page);
}
