/*
 * Recent-query suggestion provider for group search, bound to its own authority and storing query
 * text only.
 */
package com.cynefen.provider;

import android.content.SearchRecentSuggestionsProvider;

public class GroupSearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    public GroupSearchSuggestionProvider() {
        setupSuggestions("com.cynefen.provider.GroupSearchSuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
