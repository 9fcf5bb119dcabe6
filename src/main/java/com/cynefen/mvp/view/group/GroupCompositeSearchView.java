package com.cynefen.mvp.view.group;

import com.cynefen.constants.GroupCompositeSearchType;

/**
 * Result counts are reported per GroupCompositeSearchType.
 */
public interface GroupCompositeSearchView {
    /**
     * 显示搜索结果
     * @param num
     * @param type
     */
    void showSearchResult(int num, GroupCompositeSearchType type);

    /**
     * 显示信息
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 隐藏加载
     */
    void hideLoading();
}
