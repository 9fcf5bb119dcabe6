/*
 * Recent-query suggestion provider for career search; it binds its authority and keeps query text
 * only.
 */
package com.cynefen.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * 职业规划：搜索建议
 */
public class SearchCareerSuggestionProvider extends SearchRecentSuggestionsProvider {

    public SearchCareerSuggestionProvider() {
        setupSuggestions("com.cynefen.provider.SearchCareerSuggestionProvider",DATABASE_MODE_QUERIES);
    }
}
