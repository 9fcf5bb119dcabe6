package com.cynefen.ui.widget.recyclerview;

/**
 * Shows and hides the big letter over a list while the user picks a section. Written from its
 * implementer (FriendsAlphabetMarkerListener).
 */
public interface AlphabetMarkerCallback {

    void showMarker(int firstVisibleItem, String alphabet);

    void hideMarker();
}
