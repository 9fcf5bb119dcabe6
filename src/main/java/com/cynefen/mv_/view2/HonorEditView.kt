package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.mv_.view.MessageView

/**
 * The honour content editor (EditCareerHonorContentActivity) as EditCareerHonorPresenter sees it:
 * the text being written, the chosen domain's name and tips, and the domain picker.
 */
interface HonorEditView : MessageView {
    fun showContent(content: String?)
    fun getContent(): String
    fun showItems(items: List<String>?)
    fun showHint(hint: String?)
    fun openDomainPicker(domains: List<CareerHonorModelEssayDomain>)
    fun finish()
}
