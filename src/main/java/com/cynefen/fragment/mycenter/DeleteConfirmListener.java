/*
 * Handles the confirm button. If no delete is pending, it sets the fragment's deleting flag,
 * starts the DELETE for the captured post's pid and closes the dialog. Otherwise it keeps the
 * dialog open and shows a wait message.
 */
package com.cynefen.fragment.mycenter;

import android.app.Dialog;
import android.view.View;

import com.cynefen.dto.scene.AtScenePost;

class DeleteConfirmListener implements View.OnClickListener {

    private final AttenSenceListFragment fragment;
    private final AtScenePost post;
    private final int position;
    private final Dialog dialog;

    DeleteConfirmListener(AttenSenceListFragment fragment, AtScenePost post, int position, Dialog dialog) {
        this.fragment = fragment;
        this.post = post;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.deleting) {
            // The flag is set before the request starts, so a second tap during the request is
            // rejected.
            fragment.deleting = true;
            fragment.deleteScene(post.getPid(), position);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            fragment.showErrorDialog("正在删除现场，请耐心等待");
        }
    }
}
