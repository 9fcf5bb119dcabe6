/*
 * Screen contract for showing a tag name, setting and reading a loading state, exposing a tag
 * adapter and clearing tags.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.ui.widget.tag.TagAdapter

public interface TagSelectorView : IntentView {

  fun showTagName(name: String)

  fun setLoading(loading: Boolean)

  fun isLoading(): Boolean

  fun getTagAdapter(): TagAdapter<*>

  fun clearTags()

}
