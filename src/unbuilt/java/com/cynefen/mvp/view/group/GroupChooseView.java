package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.Group;

import java.util.List;

/**
 * Group picker: list, title, loading, empty state and tips.
 */
public interface GroupChooseView {
    /**
     * 显示标题
     *
     * @param title
     */
    void showGroupName(String title);

    /**
     * 显示小组列表
     *
     * @param list
     */
    void showGroups(List<Group> list);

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
     * 显示提示
     *
     * @param tip
     */
    void showTip(String tip);
}
