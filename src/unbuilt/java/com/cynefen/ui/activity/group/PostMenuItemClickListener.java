/*
 * Handles a tap on one popup menu row by looking up the string id at its position. Modify closes
 * the popup and starts editing the post; delete closes the popup and asks for confirmation first.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import com.cynefen.R;
import com.cynefen.ui.dialog.ThemedDialog;

class PostMenuItemClickListener implements View.OnClickListener {

    int position;

    final PostMenuAdapter adapter;

    public PostMenuItemClickListener(PostMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any id other than these two matches no case, so nothing happens and the popup stays
        // open.
        switch (adapter.menuItems[position]) {
            case R.string.text_modify:
                adapter.activity.menuPopup.dismiss();
                adapter.activity.startEditPost();
                break;
            case R.string.text_delete:
                adapter.activity.menuPopup.dismiss();
                // Cancel has no listener and only closes the dialog; just the delete button runs
                // DeletePostConfirmListener.
                new ThemedDialog(adapter.activity).setCancelable(true).setMessage(R.string.text_post_delete_warning).setNegativeButton(R.string.text_cancel, null).setPositiveButton(R.string.text_delete, new DeletePostConfirmListener(this)).create().show();
                break;
        }
    }
}
