package com.cynefen.mv_.group.contract;

import android.widget.ImageView;
import com.cynefen.mv_.model.dto.group.GroupPostComment;

/**
 * A comment row's presenter as the comment rows see it (GroupPostCommentPresenter implements it).
 */
public interface GroupImageView {

    void showCommentImage(int index,ImageView imageView);

    void reply(String pid,GroupPostComment groupPostComment);

    void deleteComment(String commentId);

    void refresh();
}
