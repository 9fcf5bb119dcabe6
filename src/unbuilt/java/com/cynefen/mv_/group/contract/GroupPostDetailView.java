package com.cynefen.mv_.group.contract;

import android.content.Intent;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.common.view.LoadingView;

/**
 * 泡泡详情视图
 */
public interface GroupPostDetailView extends LoadingView, IntentView {

    /**
     * 获取泡泡
     */
    GroupPost getPost();

    /**
     * 重新加载泡泡
     */
    void reload();

    /**
     * 设置泡泡id
     */
    void setPostId(String postId);

    /**
     * 打开指定Intent
     */
    void openIntent(Intent intent);

    /**
     * 刷新评论
     */
    void refreshComments();

    /**
     * 显示正在加载更多评论
     */
    void showCommentsLoading();

    /**
     * 隐藏正在加载更多评论
     */
    void hideCommentsLoading();

    /**
     * 倡导泡泡
     */
    void like();

    /**
     * 分享泡泡
     */
    void share();

    //是否可以评论
    boolean canComment();

    /**
     * 收藏泡泡
     */
    void favorite();

    /**
     * 设置已关注
     */
    void setFollowed(boolean followed);

    /**
     * Takes the whole comment rather than an id, unlike setPostId, which works on the post's id.
     */
    void deleteComment(GroupPostComment comment);

}
