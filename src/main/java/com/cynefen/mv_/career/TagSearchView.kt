/*
 * Tag-search screen contract that adds a search-cleared callback to LoadingView.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.LoadingView

public interface TagSearchView : LoadingView {

	public fun onSearchCleared()
}
