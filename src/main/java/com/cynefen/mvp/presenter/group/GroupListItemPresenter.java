package com.cynefen.mvp.presenter.group;

/**
 * 群列表项Presenter接口
 */
public interface GroupListItemPresenter {


    /**
     * 列表项被点击时
     * @param groupId 群ID
     */
    void onItemClick(int groupId);
}
