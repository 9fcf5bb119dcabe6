package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.Group;

/**
 * Success and error tips both take ready-made text.
 */
public interface GroupInfoView {
    /**
     * 显示提示
     *
     * @param msg
     */
    void showSuccessTip(String msg);

    /**
     * 显示信息
     *
     * @param group
     */
    void showGroupInfo(Group group);

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示错误提示
     * @param errorMessage
     */
    void showErrorTip(String errorMessage);
}
