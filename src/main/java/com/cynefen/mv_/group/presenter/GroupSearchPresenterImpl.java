/*
 * Handles search intents for group search and passes result counts on to the search view.
 * handleIntent acts only on ACTION_SEARCH. An empty query shows an error, and a non-empty one is
 * saved to recent suggestions, refreshes the view and is broadcast as a NameEvent. The three
 * onEvent handlers are active between register and unregister, and each passes its event's total
 * to bindItem with the matching GroupPostType.
 */
package com.cynefen.mv_.group.presenter;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.common.GroupPostType;
import com.cynefen.event.NameEvent;
import com.cynefen.mv_.group.contract.GroupRecommendView;
import com.cynefen.mv_.group.ui.GroupPostAdapterView;

import de.greenrobot.event.EventBus;

/**
 * Presenter of search
 */

public class GroupSearchPresenterImpl implements GroupRecommendView {
    private GroupPostAdapterView searchView;

    private Context context;

    public GroupSearchPresenterImpl(GroupPostAdapterView searchView) {
        // The application instance supplies the context for strings and suggestions, so no context
        // is taken from the caller.
        this.context = CynefenApplication.getInstance();
        this.searchView = searchView;
    }

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();

        // Intents with no action, or with any action other than ACTION_SEARCH, are ignored.
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SEARCH:
                    String query = intent.getStringExtra(SearchManager.QUERY);
                    // TextUtils.isEmpty treats both null and "" as missing, so a search with no
                    // query extra only shows the message.
                    if (TextUtils.isEmpty(query)) {
                        searchView.showMessage(context.getString(R.string.errormsg_keyword_must_not_be_empty));
                    } else {
                        // The string is the suggestions provider authority. The query is saved
                        // with no second line.
                        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                                "com.cynefen.provider.GroupSearchSuggestionProvider", 1);
                        suggestions.saveRecentQuery(query, null);

                        searchView.refresh();
                        EventBus.getDefault().post(new NameEvent(query));
                    }
                    break;
            }
        }
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(GroupSearchPresenter.TotalCount totalCount) {
        searchView.bindItem(totalCount.getTotal(), GroupPostType.GROUP);
    }

    public void onEvent(GroupPostSearchPresenter.PostCountEvent postCountEvent) {
        searchView.bindItem(postCountEvent.getTotal(), GroupPostType.POST);
    }

    public void onEvent(GroupPostCommentListPresenter.CommentCountEvent commentCountEvent) {
        searchView.bindItem(commentCountEvent.getTotal(), GroupPostType.COMMENT);
    }
}
