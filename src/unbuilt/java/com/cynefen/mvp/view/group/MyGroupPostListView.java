package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPost;

/**
 * Adds single-post, notice and message display to GroupPostListView. The notice time is a long.
 */
public interface MyGroupPostListView extends GroupPostListView{
    /**
     * 显示帖子
     */
    void showPost(GroupPost post);

    /**
     * 显示帖子公告
     * @param content
     * @param type
     * @param time
     */
    void showNotice(String content, String type, long time);

    /**
     * 显示信息
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 显示提示
     * @param s
     */
    void showTip(String s);
}
