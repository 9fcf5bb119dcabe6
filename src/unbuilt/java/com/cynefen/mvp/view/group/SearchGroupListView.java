package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.Group;

import java.util.List;

/**
 * Adds a result count, search results with their key, and an empty-search state.
 */
public interface SearchGroupListView extends GroupListView{
    /**
     * 显示结果总数
     * @param groupCount
     */
    void showResultCount(int groupCount);

    /**
     * 显示搜索结果
     * @param data
     * @param key
     */
    void showSearchResult(List<Group> data, String key);

    /**
     * 显示空搜索状态
     */
    void showEmptySearch();

    /**
     * Redeclared from GroupListView with an unchanged signature.
     */
    @Override
    void showEmptyState();
}
