package com.cynefen.mvp.presenter.group;

/**
 * 加载指定分类下群列表的Presenter接口
 */
public interface GroupWithCategoryPresenter extends GroupListPresenter{
}
