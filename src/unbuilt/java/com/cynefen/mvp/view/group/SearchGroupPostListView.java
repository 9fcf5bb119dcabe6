package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

/**
 * Search results for posts. The showResultCount parameter is named commentCount.
 */
public interface SearchGroupPostListView extends GroupPostListView{
    /**
     * 显示结果总数
     * @param commentCount
     */
    void showResultCount(int commentCount);

    /**
     * 显示搜索结果
     * @param data
     * @param key
     */
    void showSearchResult(List<GroupPost> data, String key);

    /**
     * 显示空搜索状态
     */
    void showEmptySearch();

    /**
     * 隐藏空搜索状态
     */
    void hideEmptySearch();


}
