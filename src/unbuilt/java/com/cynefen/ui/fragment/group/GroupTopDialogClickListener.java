/*
 * Click handler for GroupTopFragment that shows the fragment's menuPopup, which must already exist
 * when the click arrives.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

class GroupTopDialogClickListener implements View.OnClickListener {

    final GroupTopFragment fragment;

    GroupTopDialogClickListener(GroupTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.menuPopup.show();
    }
}
