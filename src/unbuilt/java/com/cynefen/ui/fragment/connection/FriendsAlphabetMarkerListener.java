/*
 * Connects the alphabet index to the friends list. Showing a marker sets its letter, makes the
 * marker container visible and jumps the list to the given item. Hiding sets the container to
 * GONE, so it takes no layout space.
 */
package com.cynefen.ui.fragment.connection;

import android.view.View;

import com.cynefen.ui.widget.recyclerview.AlphabetMarkerCallback;

class FriendsAlphabetMarkerListener implements AlphabetMarkerCallback {

    final FriendsFragment fragment;

    FriendsAlphabetMarkerListener(final FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showMarker(int firstVisibleItem, String alphabet) {
        fragment.mAlphabetMarker.setText(alphabet);
        fragment.mAlphabetMarkerContainer.setVisibility(View.VISIBLE);
        // Offset 0 puts the first item of the chosen letter flush with the top of the list.
        fragment.layoutManager.scrollToPositionWithOffset(firstVisibleItem, 0);
    }

    @Override
    public void hideMarker() {
        fragment.mAlphabetMarkerContainer.setVisibility(View.GONE);
    }
}
