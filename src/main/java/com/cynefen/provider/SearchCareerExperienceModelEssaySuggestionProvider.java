/*
 * Recent-query suggestion provider whose constructor binds its authority with
 * DATABASE_MODE_QUERIES, so only the query text is recorded, with no second line.
 */
package com.cynefen.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * 职业规划：模仿文章查询Provider
 */
public class SearchCareerExperienceModelEssaySuggestionProvider extends SearchRecentSuggestionsProvider {

    public SearchCareerExperienceModelEssaySuggestionProvider() {
        setupSuggestions("com.cynefen.provider.SearchCareerExperienceModelEssaySuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
