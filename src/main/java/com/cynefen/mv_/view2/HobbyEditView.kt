package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.Hobbies
import com.cynefen.mv_.view.MessageView

interface HobbyEditView : MessageView {
    fun showLoading()
    /**
     * Each segment is shown together with its Int index.
     */
    fun showSegment(segment: Hobbies.Segment, index: Int)
    fun showHobby(hobby: String)
    fun clearHobbies()
    fun showEmpty()
    /**
     * Takes a count, not the hobby string that showHobby takes.
     */
    fun removeHobby(count: Int)
    fun hideLoading()
    fun save()
}
