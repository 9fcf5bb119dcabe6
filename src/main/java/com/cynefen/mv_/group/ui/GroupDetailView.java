/*
 * Message-capable contract for a group post detail screen. It handles the launch Intent, shows the
 * post along with its like, follow and comment-count state, and manages the comment input dialog.
 * It also covers image previews and deletion or closing of the post. The showImagePreview and
 * getAnchorPoint signatures match those in GroupCommentDialogView.
 */
package com.cynefen.mv_.group.ui;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.view.MessageView;

import java.util.ArrayList;

public interface GroupDetailView extends MessageView {
    void handleIntent(Intent intent);

    void onBack();

    void showPost(GroupPost groupPost);

    void setLiked(boolean isLiked);

    void setCommentCount(int commentCount);

    void showTitledMessage(String title, String message);

    void showMessage(String message);

    void showPostDeleted();

    void closePost();

    void setFollowed(boolean isFollow);

    void setTabIndex(int index);

    void setDialogVisible(boolean isVisible);

    void clearInput();

    void showDialog();

    void showImagePreview(String image, ArrayList<Image> images, int index, View view);

    Point getAnchorPoint();

    void refresh();

    void showComment(GroupPostComment comment);

    /**
     * Generic single-method callback that passes a result of type T to bind.
     */
    interface GroupDetailCallback<T> {
        void bind(T result);
    }
}
