/*
 * Search screen contract for paging, showing errors, clearing, filtering, and searching by a
 * keyword that may be null.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

public interface SearchTagView : LoadingView, IntentView {

    public fun loadMore()

    public fun showError(message: String)

    public fun clearSearch()

    public fun showFilter()

    public fun search(keyword: String?)

}
