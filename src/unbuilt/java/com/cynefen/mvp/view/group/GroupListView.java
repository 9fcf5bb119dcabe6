package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.Group;

import java.util.List;

/**
 * Group list; updateCount targets a row by list position.
 */
public interface GroupListView {

    /**
     * 显示小组列表
     *
     * @param data 小组列表数据
     */
    void showGroups(List<Group> data);

    /**
     * 显示加载进度
     */
    void showLoading();

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 更新小组人数
     *
     * @param memberCount
     */
    void updateCount(int position, int memberCount);
}
