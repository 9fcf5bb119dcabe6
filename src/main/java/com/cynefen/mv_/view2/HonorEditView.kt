package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.mv_.view.MessageView

interface HonorEditView : MessageView {
    fun getTitle(): String
    fun showTitle(title: String)
    /**
     * Takes a MutableList, so the view is allowed to change the list it receives.
     */
    fun showHonors(honors: MutableList<CareerHonorModelEssayDomain>)
    fun showDate(date: String)
    fun showImages(images: List<String>)
    fun finish()
}
