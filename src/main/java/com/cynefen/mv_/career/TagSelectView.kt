/*
 * Contract the tag-selection screen uses to reach its presenter: the chosen and recommended tag
 * adapters, intention changes, tag clicks, removals and saving.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.ui.widget.tag.TagAdapter

public interface TagSelectView : IntentView {

  fun getTagAdapter(): TagAdapter<*>

  fun setIntention(intention: Intention)

  fun removeTagAt(min: Int)

  fun getInterestedTagAdapter(): TagAdapter<*>

  fun onTagClicked(position: Int)

  fun saveTags()

  fun notifyTagAdded(position: Int)

}
