package com.cynefen.mv_.group.ui;

/**
 * The group top (GroupTopFragment): opens search and my groups, shows the menu's dots and switches
 * to the post tab.
 */
public interface GroupTopView {

    void openGroupSearch();

    void openMyGroup();

    void showMyGroupDot();

    void hideMyGroupDot();

    void showMyPostDot();

    void hideMyPostDot();

    void showMenuIndicator();

    void hideMenuIndicator();

    void selectPostTab();
}
