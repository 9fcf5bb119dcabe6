package com.cynefen.mvp.view.group;

import android.graphics.Point;
import android.view.View;

import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPostComment;

import java.util.ArrayList;

/**
 * getTouchPoint and showImages have the same signatures as in GroupPostView, so one class can
 * implement both.
 */
public interface GroupCommentView {

    /**
     * 回复某人
     *
     * @param comment
     * @param hint
     */
    void showReplyTo(GroupPostComment comment, String hint);

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 获取触摸的位置
     *
     * @return
     */
    Point getTouchPoint();

    /**
     * 显示图片
     *
     * @param mainImage
     * @param images
     * @param index
     * @param view
     */
    void showImages(String mainImage, ArrayList<Image> images, int index, View view);

    /**
     * 显示信息
     *
     * @param message
     */
    void showMessage(String message);
}
