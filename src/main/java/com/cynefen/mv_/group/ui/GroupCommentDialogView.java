/*
 * Message-capable contract for a comment dialog: replying to a GroupPostComment with text,
 * refreshing, showing errors and previewing images.
 */
package com.cynefen.mv_.group.ui;

import android.graphics.Point;
import android.view.View;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.view.MessageView;

import java.util.ArrayList;

public interface GroupCommentDialogView extends MessageView {
    void showError(String message);

    void replyComment(GroupPostComment comment, String content);

    void refresh();

    void showImagePreview(String image, ArrayList<Image> images, int index, View view);

    /**
     * Implementers return a Point, and GroupDetailView declares the same method signature.
     */
    Point getAnchorPoint();
}
