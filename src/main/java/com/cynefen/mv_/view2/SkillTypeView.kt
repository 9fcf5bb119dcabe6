/*
 * View contract for skill categories: shows one SkillType and finishes.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.SkillType
import com.cynefen.module.BaseView

/**
 * 技能分类View
 */
interface SkillTypeView : BaseView {

    fun showSkillType(skillType:SkillType)

    fun finish()
}
