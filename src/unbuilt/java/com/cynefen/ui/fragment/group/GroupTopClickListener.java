/*
 * Click handler bound to a GroupTopFragment; a click opens search through that fragment's
 * presenter.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

class GroupTopClickListener implements View.OnClickListener {

    final GroupTopFragment fragment;

    GroupTopClickListener(GroupTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.openSearch();
    }
}
