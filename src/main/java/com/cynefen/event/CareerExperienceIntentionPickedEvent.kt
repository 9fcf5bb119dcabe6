package com.cynefen.event

import com.cynefen.mv_.model.dto.Intention

/**
 * 选择了意向后的事件
 *
 */
data class CareerExperienceIntentionPickedEvent(
        val intention: Intention
)
