package com.cynefen.mvp.view.group;

import android.widget.ImageView;

/**
 * replyCount comes in as a String here, not an int.
 */
public interface GroupPostCommentListItemView {
    /**
     * 加载图片
     * @param index
     * @param view
     */
    void loadImage(int index, ImageView view);

    /**
     * 回复
     * @param name
     * @param replyCount
     */
    void showReply(String name, String replyCount);

    /**
     * 显示姓名
     * @param name
     */
    void showName(String name);

    /**
     * 清空内容
     */
    void clearContent();
}
