package com.cynefen.mvp.presenter.group;

import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

/**
 * 查找圈子页面帖子列表接口
 */
public interface SearchGroupPostListPresenter extends FragmentLifeCirclePresenter, GroupPostListPresenter {

    /**
     * 帖子分页时
     * @param position 帖子位置
     * @param historyId 历史ID
     */
    void onPostPageChanged(int position,int historyId);

}
