package com.cynefen.mv_.group.presenter;

import android.content.Context;

import com.cynefen.mv_.group.ui.GroupTopView;

/**
 * Presenter of the group top: the toolbar's search and my-group entries, and the post tab, which
 * only a member of a group may open (without a group it sends the user to my groups, where the
 * groups to join are listed). The menu dots stay hidden: no unread count of group replies or
 * posts is kept in the program for start() to read.
 */
public class GroupEntryPresenter {

    private GroupTopView view;
    private Context context;

    public GroupEntryPresenter(GroupTopView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void start() {
        view.hideMenuIndicator();
    }

    public void destroy() {
        view = null;
    }

    public void onSearchClick() {
        view.openGroupSearch();
    }

    public void onMyGroupClick() {
        view.openMyGroup();
    }

    public void onPostTabSelectedWithoutGroup() {
        view.openMyGroup();
    }
}
