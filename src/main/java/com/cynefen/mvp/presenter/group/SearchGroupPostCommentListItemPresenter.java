package com.cynefen.mvp.presenter.group;

/**
 * 查找圈子界面帖子评论列表项Presenter接口
 */
public interface SearchGroupPostCommentListItemPresenter {

    /**
     * 点击了评论回复时
     * @param pos 点击的列表项
     */
    void onReplyClick(int pos);

    /**
     * 点击了评论点赞时
     * @param pos 点击的列表项
     */
    void onLikeClick(int pos);
}
