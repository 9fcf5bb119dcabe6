package com.cynefen.mvp.presenter.group;

/**
 * 查找圈子页面圈子列表Presenter接口
 */
public interface SearchGroupListPresenter extends GroupListPresenter {

    /**
     * 圈子列表翻页时
     * @param position 位置
     * @param historyId 历史ID
     */
    void onSearchPageChanged(int position,int historyId);

}
