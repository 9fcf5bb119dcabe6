package com.cynefen.event

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain

/**
 * 荣誉领域和范文被选择后的事件
 *
 */
data class CareerHonorDomainAndModelEssaysPickedEvent(
        /**
         * 被选中的领域
         */
        val domain: CareerHonorModelEssayDomain
)
