/*
 * Friend selection plus argument-free start, stop, empty, reload and item-selected callbacks.
 */
package com.cynefen.mv_.connection.view;

public interface FriendListView extends FriendSelectionView {

    void onStart();
    void onStop();
    void onEmpty();
    void onReload();
    void onItemSelected();
}
