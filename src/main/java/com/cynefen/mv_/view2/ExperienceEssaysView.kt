/*
 * View contract for experience essays: shows a title and an essay list, reads the edited content,
 * sets an essay's title and content, and signals load, save and finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssay
import com.cynefen.module.BaseView

interface ExperienceEssaysView: BaseView {

    fun onLoad()

    fun showTitle(title: String)

    fun showEssays(essays: MutableList<CareerExperienceModelEssay>)

    fun onSave()

    fun getContent(): String

    fun setEssayTitle(title: String)

    fun setEssayContent(content: String)

    fun finish()
}
