package com.cynefen.mv_.group.contract;

public interface GroupRangeView extends GroupListView {

    /**
     * The range is given as start and end, unlike GroupEventView, which takes a start and a
     * length.
     */
    void showRange(int start, int end);

}
