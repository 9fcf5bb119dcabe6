/*
 * Tag-list screen contract that adds only a refresh action to IntentView.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView

public interface TagListView : IntentView {

  fun refresh()

}
