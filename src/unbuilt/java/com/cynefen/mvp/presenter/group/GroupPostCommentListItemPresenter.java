package com.cynefen.mvp.presenter.group;

import android.widget.ImageView;

import com.cynefen.dto.group.GroupPostComment;

/**
 * 群帖子评论列表项Presenter接口
 */
public interface GroupPostCommentListItemPresenter  {

    /**
     * 加载头像
     * @param pos 列表项位置
     * @param imageLike 对应ImageView
     */
    void showAvatar(final int pos, final ImageView imageLike);

    /**
     * 点击了评论回复时
     * @param replierId 回复者ID
     * @param comment 被回复的评论
     */
    void onReplyClick(final String replierId, final GroupPostComment comment);

    /**
     * 点击了评论点赞时
     */
    void onLikeClick();

    /**
     * 点击评论作者
     * @param author 评论作者ID
     */
    void onAuthorClick(String author);
}
