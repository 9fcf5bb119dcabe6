/*
 * Handles the edit button of a post's action dialog by opening GroupPostEditActivity in edit mode
 * for the captured post, then closing the dialog.
 */
package com.cynefen.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cynefen.activity.group.GroupPostEditActivity;
import com.cynefen.dto.group.GroupPost;

class MyGroupPostFragment$3 implements View.OnClickListener {
    final MyGroupPostFragment fragment;
    final GroupPost post;

    MyGroupPostFragment$3(MyGroupPostFragment fragment, GroupPost post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GroupPostEditActivity.class);
        intent.setAction("action_edit");
        intent.putExtra("extra_post_id", post.getPid());
        fragment.startActivity(intent);
        // The fragment's dialog field is read at click time, and showPost replaces it on every
        // call, so this closes the dialog shown most recently.
        fragment.dialog.dismiss();
    }
}
