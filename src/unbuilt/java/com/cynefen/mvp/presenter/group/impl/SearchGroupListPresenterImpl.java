/*
 * Searches groups by keyword, keeps the results in a shared list, and pages further results in by
 * offset. A search that returns results records its time and starts a 3-second check, and that
 * check shows the empty-search state only if no newer search has been recorded since. When a
 * search returns no results, suggested groups are shown together with the keyword the server
 * flagged. Keywords arrive either through setKeyword or through a submitted-search event, and both
 * paths restart the search.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.api.group.GroupListApi;
import com.cynefen.api.group.net.VolleyGroupListApi;
import com.cynefen.dto.group.Group;
import com.cynefen.event.GroupCompositeSearchSubmit;
import com.cynefen.mvp.presenter.group.SearchGroupListPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.SearchGroupListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 搜索圈子列表的Presenter实现类
 */
public class SearchGroupListPresenterImpl implements SearchGroupListPresenter {

    private GroupListApi listApi;
    List<Group> groups = new ArrayList<Group>();
    RecyclerView recyclerView;
    SearchGroupListView view;
    boolean hasMore = true;//是否还有更多搜索列表圈子
    /**
     * A null or empty keyword stops loadGroups before any request is made.
     */
    private String keyword;
    /**
     * Epoch milliseconds of the latest search that returned results; scheduleTimeout compares
     * against it.
     */
    Long lastSearchTime;
    /**
     * Carries the result count of a finished search; an error produces one with zero.
     */
    public class SearchResultEvent {
        private int resultCount;

        public SearchResultEvent(int resultCount) {
            this.resultCount = resultCount;
        }

        public int getResultCount() {
            return resultCount;
        }
    }

    public SearchGroupListPresenterImpl(RecyclerView recyclerView, SearchGroupListView view) {
        this.recyclerView = recyclerView;
        this.view = view;
        listApi = new VolleyGroupListApi();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Each new keyword triggers a refreshing search.
        loadGroups(true);
    }

    @Override
    public void loadGroups(final boolean refresh) {
        if (TextUtils.isEmpty(keyword)) {
            recyclerView.showLoadError();
        } else {
            GroupListApi.SearchCallback callback = new GroupListApi.SearchCallback() {
                @Override
                public void onSuccess(List<Group> searchResult, List<Group> suggestedGroups, String wrongKeyword, int resultCount) {
                    // Fewer than 15 results ends paging; 15 or more leaves it open.
                    if (searchResult.size() < 15L) {
                        hasMore = false;
                    }

                    //Replace with the newest group list
                    groups.clear();
                    // Results take priority over suggestions; when both lists are empty, the
                    // cleared list stays empty.
                    if (searchResult.size() > 0) {
                        groups.addAll(searchResult);
                        view.showGroups(groups);
                        // A result count of zero or below is not shown.
                        if (resultCount > 0) {
                            view.showResultCount(resultCount);
                        }
                        // Stamped before scheduling so that the timer captures this search's time.
                        lastSearchTime = new DateTime().getMillis();
                        scheduleTimeout();
                        EventBus.getDefault().d(new SearchResultEvent(resultCount));
                    } else if (suggestedGroups.size() > 0) {
                        groups.addAll(suggestedGroups);
                        // Suggestions go to the view along with the keyword the server flagged as
                        // wrong.
                        view.showSearchResult(suggestedGroups, wrongKeyword);
                    }
                    recyclerView.setLoadMoreEnabled(groups.isEmpty());
                }

                @Override
                public void onError(String message) {
                    recyclerView.showSnackbar(message, groups.isEmpty(), new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            loadGroups(refresh);
                        }
                    });
                    EventBus.getDefault().d(new SearchResultEvent(0));
                }
            };

            // Reset before each search so that a new keyword can page again.
            hasMore = true;
            recyclerView.setLoadingState(refresh, false);
            listApi.searchGroups(keyword, callback);
        }
    }

    @Override
    public void loadMoreGroups() {
        if (hasMore) {
            GroupListApi.Callback callback = new GroupListApi.Callback() {
                @Override
                public void onSuccess(List<Group> items, int totalCount) {
                    int itemCount = groups.size();

                    if (items.size() < 15L) {
                        hasMore = false;
                    }

                    groups.addAll(items);
                    view.updateCount(itemCount, items.size());
                    recyclerView.setLoadMoreEnabled(groups.isEmpty());
                }

                @Override
                public void onError(String message) {
                    recyclerView.showSnackbar(message, groups.isEmpty(), new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            loadMoreGroups();
                        }
                    });
                }
            };

            recyclerView.setLoadingState(false, true);
            // The current list size is the offset: with 15 groups held, the next page starts at
            // 15, and a page of fewer than 15 stops further loads.
            listApi.getGroupsPage(keyword, groups.size(), callback);
        }
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().a(this);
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
        EventBus.getDefault().c(this);
    }

    public void onEvent(String event) {
        // The constant is on the left so that a null event string does not throw.
        if ("event_group_composite_search_group_tab_double_click".equals(event)) {
            view.showEmptyState();
        }
    }

    public void onEvent(GroupCompositeSearchSubmit event) {
        // A submitted composite search restarts the search with its keyword.
        setKeyword(event.getKeyword());
    }

    @Override
    public void onSearchPageChanged(int pageType, int searchType) {

    }

    /**
     * 等待3s, 检查是否满足搜索结果为0的条件
     */
    final void scheduleTimeout() {
        // new Handler() binds to the Looper of the calling thread, so the delayed check runs on
        // that thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {

            // Holds the search time captured when the timer was set.
            private Long time;//用于验证是否是最后一次搜索事件

            @Override
            public void run() {
                // Example: a search stamped 1000 schedules a check, then a later search stamps
                // 2500; at the first check 1000 differs from 2500, so only the newest search's
                // check can show the empty-search state.
                if (time.equals(lastSearchTime)) {// 如果没有新搜索发出
                    view.showEmptySearch();
                }
            }

            public Runnable withTime(Long time) {
                this.time = time;
                return this;
            }
        }.withTime(lastSearchTime), 3000L);
    }
}
