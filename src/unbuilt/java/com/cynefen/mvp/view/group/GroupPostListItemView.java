/*
 * Binds a GroupPost to a list item, with or without its position and View, and shows the like
 * count.
 */
package com.cynefen.mvp.view.group;

import android.view.View;

import com.cynefen.dto.group.GroupPost;

public interface GroupPostListItemView {
    void bindPost(GroupPost post);

    void bindPostView(GroupPost post, int position, View itemView);

    void showLikeCount(int numOfLikes);
}
