/*
 * Skill type picker: it reports the selected SkillType and can be finished.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.career.SkillType
import com.cynefen.mv_.view.MessageView

/**
 * 专业技能
 */
interface ChooseSkillTypeView : MessageView {
    fun onSkillTypeSelected(skillType: SkillType)
    fun finish()
}
