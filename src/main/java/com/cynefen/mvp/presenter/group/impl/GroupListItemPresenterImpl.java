/*
 * Presenter for one group list row: it keeps the view given at construction and, on an item click,
 * asks that view to show the member count for the clicked position.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.mvp.presenter.group.GroupListItemPresenter;
import com.cynefen.mvp.view.group.GroupListItemView;

public class GroupListItemPresenterImpl implements GroupListItemPresenter {

    private GroupListItemView view;

    public GroupListItemPresenterImpl(GroupListItemView view) {
        this.view = view;
    }
    @Override
    public void onItemClick(int position) {
        view.showMemberCount(position);
    }
}
