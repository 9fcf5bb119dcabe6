/*
 * Adds an options list, the level, scale and tag pickers, and enabling of search to the shared
 * JobFilterView calls.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobFilterOptionsView : MessageView, JobFilterView {
    fun showOptions(optionList: MutableList<String>)
    fun showLevelList()
    fun showLevelTitle(levelTitle: String)
    fun showScaleList()
    fun showScaleTitle(scaleTitle: String)
    fun showTagList()
    fun showTag(tag: String)
    fun setSearchEnabled(enabled: Boolean)
}
