/*
 * View that shows a list of Group data or a loading indicator.
 */
package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.Group;

import java.util.List;

public interface MyGroupListView {

    /**
     * 显示小组数据
     *
     * @param data 小组数据
     */
    void showGroups(List<Group> data);

    /**
     * 显示加载进度
     *
     */
    void showLoading();
}
