/*
 * View contract for career honors: reads and sets the honor title, shows mutable lists of honor
 * essays and tag strings, reports errors, and finishes.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.module.BaseView

/**
 * 职业经历荣誉
 */
interface CareerHonorContentView : BaseView{

    fun getHonorTitle(): String

    fun setHonorTitle(title: String)

    fun showHonors(honors: MutableList<CareerHonorModelEssayDomain>)

    fun showHonorTags(tags: MutableList<String>)

    fun showHonorError(message: String)

    fun finish()
}
