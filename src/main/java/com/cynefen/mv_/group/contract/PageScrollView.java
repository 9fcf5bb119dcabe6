/*
 * Lets a tabbed screen be told which tab position to select.
 */
package com.cynefen.mv_.group.contract;

public interface PageScrollView {

    void setTab(int position);

}
