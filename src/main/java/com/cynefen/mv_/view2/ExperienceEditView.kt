package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssay
import com.cynefen.mv_.view.MessageView

/**
 * The experience content editor (EditCareerExperienceContentActivity) as EditCareerExperiencePresenter
 * sees it: the text being written, the model essays for the intention or keyword, and the search
 * and intention pickers it opens.
 */
interface ExperienceEditView : MessageView {
    fun showContent(content: String?)
    fun getContent(): String
    fun showEssays(essays: List<CareerExperienceModelEssay>?)
    fun showIntentionHint(intentionName: String)
    fun showKeywordHint(keyword: String)
    fun openSearch()
    fun openIntentionPicker()
    fun finish()
}
