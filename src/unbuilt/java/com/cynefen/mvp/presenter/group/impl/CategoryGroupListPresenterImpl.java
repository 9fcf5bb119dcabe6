/*
 * Loads one category's groups into a single list shown by GroupListView, while RecyclerView gets
 * loading, load-more and error snackbar updates. Groups are fetched by category or, once
 * setKeyword stores a non-empty keyword, by keyword search within that category. loadMoreGroups
 * then appends further pages until a page shorter than 15 stops paging. An AllGroupDoubleEvent for
 * this category makes the view show its empty state.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.api.group.GroupListApi;
import com.cynefen.api.group.net.VolleyGroupListApi;
import com.cynefen.dto.group.Group;
import com.cynefen.event.AllGroupDoubleEvent;
import com.cynefen.mvp.presenter.group.CategoryGroupListPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.GroupListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面下群列表Presenter实现
 */
public class CategoryGroupListPresenterImpl implements CategoryGroupListPresenter  {

    private GroupListApi groupListApi;
    /**
     * Fixed at construction; sent with every request and matched against AllGroupDoubleEvent group
     * ids.
     */
    private String category;
    RecyclerView recyclerView;
    GroupListView groupListView;
    /**
     * Null until setKeyword; null or empty selects the plain category requests instead of keyword
     * search.
     */
    private String keyword;
    /**
     * The one list instance handed to the view; loads replace or append to its contents in place
     * rather than swapping it.
     */
    List<Group> groups=new ArrayList<>();
    /**
     * Gates loadMoreGroups; set false by a short page and back to true by each successful
     * loadGroups.
     */
    boolean hasMore=true;

    public CategoryGroupListPresenterImpl(String category,RecyclerView recyclerView,GroupListView groupListView) {
        this.category = category;
        this.recyclerView=recyclerView;
        this.groupListView=groupListView;
        groupListApi=new VolleyGroupListApi();
        // Shows the still-empty list so the view holds the same instance that later callbacks
        // fill.
        groupListView.showGroups(groups);
    }

    /**
     * Changing the keyword always reloads from scratch with clear set to true.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadGroups(true);

    }

    @Override
    public void loadGroups(final boolean clear) {
        // clear only reaches the loading state here; a successful load replaces the whole list
        // either way.
        recyclerView.setLoadingState(clear, false);
        GroupListApi.Callback callback=new GroupListApi.Callback() {
            @Override
            public void onSuccess(List<Group> groupList,int page) {
                // Replaces rather than appends, so results from an earlier keyword never mix with
                // these; the page argument is not used.
                groups.clear();
                groups.addAll(groupList);
                groupListView.showGroups(groups);
                recyclerView.setLoadMoreEnabled(groups.isEmpty());
                // Re-enables paging after an earlier short page had turned it off.
                hasMore=true;
            }

            @Override
            public void onError(String msg) {
                // The snackbar retry reruns loadGroups with the same clear flag and whichever
                // keyword is current at that moment.
                recyclerView.showSnackbar(msg, groups.isEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadGroups(clear);
                    }
                });
            }
        };
        if (TextUtils.isEmpty(keyword)) {
            groupListApi.getGroupsByCategory(category, callback);
        }else {
            groupListApi.searchGroupsByKeyword(keyword,category, callback);
        }
    }

    @Override
    public void loadMoreGroups() {
        if (hasMore) {
            recyclerView.setLoadingState(false, true);
            // Paging needs an anchor: with an empty list no request is made, although the loading
            // state above is still set.
            Group group = null;
            if (!groups.isEmpty()) {
                group = groups.get(groups.size() - 1);
            }
            if (group != null) {
                GroupListApi.Callback callback = new GroupListApi.Callback() {
                    @Override
                    public void onSuccess(List<Group> groupList,int page) {
                        // E.g. 15 groups shown and 15 returned gives updateCount(15, 15) and
                        // paging stays on; 7 returned would set hasMore false.
                        int originSize = groups.size();
                        groups.addAll(groupList);
                        groupListView.updateCount(originSize, groupList.size());
                        recyclerView.setLoadMoreEnabled(groups.isEmpty());
                        if (groupList.size()<15) {
                            hasMore=false;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        recyclerView.showSnackbar(msg, groups.isEmpty(), new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                loadMoreGroups();
                            }
                        });
                    }
                };
                // Without a keyword the next page is requested relative to the last group; with
                // one, the current list size serves as the offset.
                if(TextUtils.isEmpty(keyword)){
                    groupListApi.getRelatedGroups(category, group, callback);
                }else {
                    groupListApi.searchGroupsPage(keyword, category, groups.size(), callback);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        EventBus.a().a(this);
    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        EventBus.a().c(this);
    }
    /**
     * 刷新列表
     */
    public void refreshList() {
        // Only asks the view for its empty state; groups and hasMore stay as they are.
        groupListView.showEmptyState();
    }

    public void onEvent(AllGroupDoubleEvent event) {
        // Uses String equals on the category, so only an exact match with the event's group id
        // triggers it.
        if (event.getGroupId().equals(category)) {
            refreshList();
        }
    }
}
