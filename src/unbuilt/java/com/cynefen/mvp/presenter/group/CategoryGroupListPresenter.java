package com.cynefen.mvp.presenter.group;

/**
 * 分类界面下群列表Presenter接口
 */
public interface CategoryGroupListPresenter extends GroupListPresenter {
}
