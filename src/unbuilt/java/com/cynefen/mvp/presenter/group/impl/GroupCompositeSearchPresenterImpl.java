/*
 * Drives a composite group search screen. handleIntent takes a search Intent, saves a non-empty
 * query as a recent suggestion and hands a GroupCompositeSearchSubmit for it to the default
 * EventBus, while an empty query only produces a message on the view. Result counts come back
 * through three onEvent overloads, one per search result event type, and each forwards its count
 * to the view tagged with the matching GroupCompositeSearchType. The remaining presenter methods
 * pass either this presenter or a fixed string key to the default EventBus.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;

import com.cynefen.CyneFenApplication;
import com.cynefen.constants.GroupCompositeSearchType;
import com.cynefen.event.GroupCompositeSearchSubmit;
import com.cynefen.mvp.presenter.group.GroupCompositeSearchPresenter;
import com.cynefen.mvp.view.group.GroupCompositeSearchView;

import de.greenrobot.event.EventBus;

public class GroupCompositeSearchPresenterImpl implements GroupCompositeSearchPresenter {

    private GroupCompositeSearchView view;
    /**
     * Taken from the application singleton, not from the view, and used both for the message
     * string and for the suggestions store.
     */
    private Context context = CyneFenApplication.getInstance();

    public GroupCompositeSearchPresenterImpl(GroupCompositeSearchView view) {
        this.view = view;
    }

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // A null action, or any action other than ACTION_SEARCH, leaves the view untouched.
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SEARCH:
                    String query = intent.getStringExtra(SearchManager.QUERY);
                    if (TextUtils.isEmpty(query)) {
                        view.showMessage(context.getString(2131361949));
                    } else {
                        // SearchRecentSuggestions writes into the provider named by this
                        // authority, so the authority and the mode value must match the ones the
                        // suggestion provider was set up with for saved queries to show up later.
                        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                                "com.cynefen.provider.GroupSearchSuggestionProvider", 1);
                        suggestions.saveRecentQuery(query, null);
                        view.hideLoading();
                        EventBus.getDefault().d(new GroupCompositeSearchSubmit(query));
                    }
                    break;
            }
        }
    }

    @Override
    public void onSearchClick() {
        EventBus.getDefault().a(this);
    }

    @Override
    public void showGroupFilter() {
        EventBus.getDefault().c(this);
    }

    @Override
    public void showPostFilter() {
        EventBus.getDefault().d("event_group_composite_search_post_tab_double_click");
    }

    @Override
    public void clearHistory() {
        EventBus.getDefault().d("event_group_composite_search_group_tab_double_click");
    }

    @Override
    public void loadHistory() {
        EventBus.getDefault().d("event_group_composite_search_comment_tab_double_click");
    }

    /**
     * The three overloads differ only by the nested SearchResultEvent class of each list
     * presenter; the group event is read through getResultCount, while the post and comment events
     * use getCount.
     */
    public void onEvent(SearchGroupListPresenterImpl.SearchResultEvent searchResultEvent) {
        view.showSearchResult(searchResultEvent.getResultCount(), GroupCompositeSearchType.GROUP);
    }

    public void onEvent(SearchGroupPostListPresenterImpl.SearchResultEvent searchResultEvent) {
        view.showSearchResult(searchResultEvent.getCount(), GroupCompositeSearchType.POST);
    }

    public void onEvent(SearchGroupPostCommentListPresenterImpl.SearchResultEvent searchResultEvent) {
        view.showSearchResult(searchResultEvent.getCount(), GroupCompositeSearchType.COMMENT);
    }
}
