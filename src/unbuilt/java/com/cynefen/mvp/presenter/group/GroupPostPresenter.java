package com.cynefen.mvp.presenter.group;

import android.content.Intent;

import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.mvp.presenter.common.ActivityLifeCirclePresenter;
import com.cynefen.mvp.presenter.common.IntentHandlerPresenter;

/**
 * 群帖子详情页面Presenter接口
 */
public interface GroupPostPresenter extends ActivityLifeCirclePresenter, IntentHandlerPresenter {

    /**
     * 查看帖子作者主页
     */
    void showAuthor();

    /**
     * 查看帖子所在圈子
     */
    void showGroup();

    /**
     * 加载评论列表
     */
    void loadComments();

    /**
     * 加载更多评论
     */
    void loadMoreComments();

    /**
     * 点击某条评论
     * @param comment 被点击的评论
     */
    void onCommentClick(GroupPostComment comment);

    /**
     * 设置下拉刷新是否正在执行
     * @param refreshing 设置下拉刷新是否正在执行
     */
    void setRefreshing(boolean refreshing);

    /**
     * 获取帖子
     * @return 当前帖子
     */
    GroupPost getPost();

    /**
     * 分享帖子
     */
    void share();

    /**
     * 点赞帖子
     */
    void like();

    /**
     * 收藏帖子
     */
    void favorite();

    /**
     * 点击热门标签时
     * @param tag 被点击的标签
     */
    void onTagClick(String tag);

    /**
     * 接收分享Intent
     * @param intent 分享Intent
     */
    void handleShareIntent(Intent intent);
}
