package com.cynefen.event

/**
 * 文本发生改变
 *
 */
data class CareerExperienceContentChangedEvent(
        val content: String
)
