package com.cynefen.event

/**
 * 语言被选中事件
 *
 */
data class ForeignPickedEvent(
        val code: String?,
        val name: String?
)
