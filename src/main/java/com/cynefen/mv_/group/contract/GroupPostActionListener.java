/*
 * Click callbacks a post row raises: opening, liking, sharing, and an action click carrying the
 * position and view.
 */
package com.cynefen.mv_.group.contract;

import android.view.View;

import com.cynefen.mv_.model.dto.group.GroupPost;

public interface GroupPostActionListener {

    void onPostClick(GroupPost post);

    void onPostActionClick(GroupPost post,int position,View fromView);

    void onLikeClick(GroupPost post);

    void onShareClick(GroupPost post);

}
