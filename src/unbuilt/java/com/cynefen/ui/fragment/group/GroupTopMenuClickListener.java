/*
 * Handles a tap on one GroupTopMenuAdapter row. It looks up the title resource at the stored
 * position and uses that id to pick the action: the presenter's openMyGroups, or starting one of
 * three activities. The popup is dismissed afterwards whichever branch ran.
 */
package com.cynefen.ui.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cynefen.R;
import com.cynefen.ui.activity.group.FavoriteGroupPostActivity;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.MyGroupPostActivity;

 class GroupTopMenuClickListener implements View.OnClickListener {

     /**
      * Set by setPosition each time getView binds the row; it is read only when a click happens.
      */
     int position;
     final GroupTopMenuAdapter menuAdapter;

     GroupTopMenuClickListener(GroupTopMenuAdapter menuAdapter) {
         this.menuAdapter = menuAdapter;
     }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The switch is on the resource id, not the index, so reordering titles keeps each action
        // tied to its label; an id with no matching case still dismisses the popup.
        switch (menuAdapter.titles[position]) {
            case R.string.text_my_group:
                menuAdapter.fragment.presenter.openMyGroups();
                break;
            case R.string.text_my_post:
                menuAdapter.fragment.startActivity(new Intent(menuAdapter.fragment.getActivity(), MyGroupPostActivity.class));
                break;
            case R.string.text_unread_reply:
                menuAdapter.fragment.startActivity(new Intent(menuAdapter.fragment.getActivity(), GroupBeAtActivity.class));
                break;
            case R.string.text_collection_group:
                menuAdapter.fragment.startActivity(new Intent(menuAdapter.fragment.getActivity(), FavoriteGroupPostActivity.class));
                break;
        }
        menuAdapter.fragment.menuPopup.dismiss();
    }
}
