/*
 * Recent-query suggestion provider for job search, bound to its authority and keeping query
 * strings only.
 */
package com.cynefen.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchJobSuggestionProvider extends SearchRecentSuggestionsProvider {

    public SearchJobSuggestionProvider() {
        setupSuggestions("com.cynefen.provider.SearchJobSuggestionProvider",DATABASE_MODE_QUERIES);
    }
}
