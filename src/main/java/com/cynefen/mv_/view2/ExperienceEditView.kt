package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssay
import com.cynefen.mv_.view.MessageView

interface ExperienceEditView : MessageView {
    fun clearEssays()
    fun showTitle(title: String)
    fun showEssays(essays: List<CareerExperienceModelEssay>)
    fun showEmpty()
    fun showTime(time: String)
    /**
     * Content is both read from and written back to the view as a non-null String.
     */
    fun getContent(): String
    fun setContent(content: String)
    fun finish()
}
