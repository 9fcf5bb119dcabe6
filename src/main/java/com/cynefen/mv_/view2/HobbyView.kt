/*
 * View contract for hobbies: updates a Segment together with a current Int, adds hobbies by text,
 * removes them by index, and signals empty, load, done, refresh and save.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.Hobbies.Segment
import com.cynefen.module.BaseView

/**
 * 爱好View
 */
interface HobbyView : BaseView {

    fun updateSegment(segment: Segment, current: Int)

    fun addHobby(message: String)

    fun onEmpty()

    fun onLoad()

    fun onDone()

    fun onRefresh()

    fun removeHobby(index: Int)

    fun onSave()



}
