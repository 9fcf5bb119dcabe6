package com.cynefen.mvp.view.group;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * Post detail view: content, images, hottest comment, counts, and like, favorite and follow state.
 * Through BaseView it also has progress, toast and error feedback alongside its own loading
 * methods.
 */
public interface GroupPostView extends BaseView {

    /**
     * 设置作者相关信息
     *
     * @param author 作者
     */
    void showAuthor(String author);


    /**
     * 显示话题内容
     *
     * @param content
     */
    void showContent(String content);

    /**
     * 显示帖子
     *
     * @param post
     */
    void showPost(GroupPost post);

    /**
     * 显示帖子热评
     * @param hotestComment
     */
    void showComment(GroupPostComment hotestComment);

    /**
     * 显示查看大图界面
     *
     * @param mainImage 主图
     * @param images 图片列表
     * @param index 触摸的图片索引
     * @param view 触摸的图片视图
     */
    void showImages(String mainImage, ArrayList<Image> images, int index, View view);

    /**
     * 显示回复
     *
     * @param commenter 评论人姓名
     */
    void showReply(String commenter, String reply);

    /**
     * 收藏帖子
     */
    void setFavorited(boolean favorited);


    /**
     * Lets the presenter hand an Intent to the view to start.
     */
    void startIntent(Intent intent);

    /**
     * 点赞帖子
     * @param liked 是否已赞
     */
    void setLiked(boolean liked);

    /**
     * 关注帖子
     * @param followed 是否关注
     */
    void setFollowed(boolean followed);

    /**
     * 显示是否被赞
     *
     * @param numOfLikes 赞数
     */
    void showLikeCount(int numOfLikes);

    /**
     * 显示评论数
     * @param numOfComments
     */
    void showCommentCount(int numOfComments);


    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 隐藏空状态
     */
    void hideEmptyState();

    /**
     * 完成刷新
     */
    void finishRefresh();

    /**
     * 获取触摸的位置
     *
     * @return
     */
    Point getTouchPoint();
}
