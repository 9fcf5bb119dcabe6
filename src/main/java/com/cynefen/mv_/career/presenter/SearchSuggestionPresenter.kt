/*
 * Stores each submitted search query in the recent-suggestions provider, posts it as a
 * KeywordEvent and closes the view. setKeyword reads matching past queries back from the same
 * provider and shows them, and reset clears the stored history.
 */
package com.cynefen.mv_.career.presenter

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.SearchRecentSuggestionsProvider
import android.net.Uri
import android.provider.SearchRecentSuggestions
import de.greenrobot.event.EventBus
import com.cynefen.event.KeywordEvent
import com.cynefen.mv_.career.CareerSearchPresenter
import com.cynefen.mv_.view2.SearchSuggestionViewContract

class SearchSuggestionPresenter(private val view: SearchSuggestionViewContract, private val activity: Activity) : CareerSearchPresenter {
    companion object SuggestUriHolder {
        /**
         * Same authority that search and reset write to, so setKeyword reads back what search
         * saved.
         */
        val suggestUri: Uri = Uri.parse("content://com.cynefen.provider.SearchCareerExperienceModelEssaySuggestionProvider/search_suggest_query")
    }

    override fun handleIntent(intent: Intent?) {
        // Only ACTION_SEARCH intents run a search; a null intent fails the comparison and does
        // nothing.
        if (intent?.action == Intent.ACTION_SEARCH) {
            search(intent?.getStringExtra(SearchManager.QUERY))
        }
    }

    override fun search(query: String?) {
        // A null query saves nothing, posts nothing and leaves the view open.
        if (null != query) {
            val suggestions = SearchRecentSuggestions(activity, "com.cynefen.provider.SearchCareerExperienceModelEssaySuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
            suggestions.saveRecentQuery(query, null)
            // 发送关键字
            EventBus.getDefault().post(KeywordEvent(query))
            view.finish()
        }
    }

    override fun reset() {
        val suggestions = SearchRecentSuggestions(activity, "com.cynefen.provider.SearchCareerExperienceModelEssaySuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
        suggestions.clearHistory()
    }

    override fun setKeyword(keyword: String) {
        // The typed keyword is the only selection argument; the provider decides which rows match.
        val cursor = activity.contentResolver.query(SuggestUriHolder.suggestUri, null, null, arrayOf(keyword), null)
        val suggestions = ArrayList<String>(cursor.count)
        // With zero rows the loop is skipped and an empty list is shown; otherwise suggest_text_1
        // is read from each row in order.
        if (0 != cursor.count) {
            cursor.moveToFirst()
            do {
                val suggestion = cursor.getString(cursor.getColumnIndex("suggest_text_1"))
                suggestions.add(suggestion)
            } while (cursor.moveToNext())
        }
        cursor.close()
        view.showSuggestions(suggestions)
    }
}
