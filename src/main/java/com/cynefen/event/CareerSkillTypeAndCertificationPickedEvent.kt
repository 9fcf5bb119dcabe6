package com.cynefen.event

import com.cynefen.mv_.model.dto.career.SkillType

/**
 * 在技能和资质中，被选择类别和详情后的事件
 */
data class CareerSkillTypeAndCertificationPickedEvent(val data: SkillType)
