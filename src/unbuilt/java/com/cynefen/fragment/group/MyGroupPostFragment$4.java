/*
 * Handles the share button of a post's action dialog by passing the post's id, subject and share
 * text to GroupShareHelper.
 */
package com.cynefen.fragment.group;

import android.view.View;

import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.group.GroupShareHelper;

class MyGroupPostFragment$4 implements View.OnClickListener {
    final MyGroupPostFragment fragment;
    final GroupPost post;

    MyGroupPostFragment$4(MyGroupPostFragment fragment, GroupPost post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        GroupShareHelper.shareGroupPost(fragment.getActivity(), post.getPid(), post.getSubject(), post.getShareContent());
        // Closes the dialog that showPost stored most recently, after sharing has been started.
        fragment.dialog.dismiss();
    }
}
