/*
 * Covers the whole detail screen: a login check, intent handling, loading the post and its
 * comments in both directions, post and comment actions, image taps, event registration with
 * release, and load status callbacks with retry.
 */
package com.cynefen.mv_.group.contract;

import android.content.Intent;
import android.widget.ImageView;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;

/**
 * The post detail's presenter as GroupPostActivity and the detail rows see it (GroupPostAdapter2 implements it).
 */
public interface GroupPostDetailView {

    boolean checkLogin();

    void handleIntent(Intent intent);

    void loadPost();

    void loadOlderComments(boolean isEventBus);

    void loadNewerComments();

    void openIntent(Intent intent);

    void joinGroup();

    void openPost(String link);

    void share();

    void favorite();

    void like();

    void deletePost();

    void deleteComment(GroupPostComment groupComment);

    void onImageClick(ImageView imageView, Image image);

    void registerEvents();

    void release();

    void onSuccess();

    void onFailure();

    void onRetry();

    /**
     * Returns the post the presenter currently holds.
     */
    GroupPost getPost();
}
