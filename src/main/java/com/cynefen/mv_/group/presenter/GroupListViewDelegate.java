/*
 * Adapts the page-indicator contract onto a page control view: showItem selects the page at the
 * given position, and hideItem hands its argument to the view as the page count.
 */
package com.cynefen.mv_.group.presenter;

import com.cynefen.mv_.group.contract.GroupPageIndicatorView;
import com.cynefen.mv_.group.ui.GroupPageControlView;

public class GroupListViewDelegate implements GroupPageIndicatorView {

    private GroupPageControlView view;

    public GroupListViewDelegate(GroupPageControlView view) {
        this.view = view;
    }

    @Override
    public void showItem(int position) {
        view.selectPage(position);
    }

    @Override
    public void hideItem(int count) {
        view.setPageCount(count);
    }
}
