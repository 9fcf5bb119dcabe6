/*
 * Callbacks for like, comment, delete and menu actions on a GroupPost, where showMenu also
 * receives an offset and an anchor View.
 */
package com.cynefen.mv_.group.ui;

import android.view.View;

import com.cynefen.mv_.model.dto.group.GroupPost;

public interface GroupPostActionView {

    void onLike(GroupPost post);

    void onComment(GroupPost post);

    void showMenu(GroupPost post, int offset, View view);

    void onDelete(GroupPost post);
}
