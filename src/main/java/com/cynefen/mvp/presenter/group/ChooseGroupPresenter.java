/*
 * Contract for listing groups, paging them, toggling selections by name and submitting.
 */
package com.cynefen.mvp.presenter.group;

/**
 * 选择要加入的群界面Presenter接口
 */
public interface ChooseGroupPresenter {

    void loadGroups();

    void submitSelection();

    boolean toggleSelection(String groupName);

    void loadMoreGroups();
}
