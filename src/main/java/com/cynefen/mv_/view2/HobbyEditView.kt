/*
 * Hobby editor calls: a title by resource id, setting or clearing the hobby, three limit errors,
 * refreshing the submit state, and finishing.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.Hobbies
import com.cynefen.mv_.view.MessageView

interface HobbyEditView : MessageView {
    fun showTitle(resId: Int)
    fun clearHobby()
    fun setHobby(hobby: String)
    fun showOverLimitError()
    fun showUnderLimitError()
    fun showTooManyHobbiesError()
    /**
     * The saved segment goes back with the result code.
     */
    fun finishWithSegment(segment: Hobbies.Segment, resultCode: Int)
    fun refreshSubmitState()
}
