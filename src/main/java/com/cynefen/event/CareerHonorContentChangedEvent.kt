package com.cynefen.event

/**
 * 荣誉文本内容发生改变
 *
 */
data class CareerHonorContentChangedEvent(
        /**
         * 改变后的内容
         */
        val content: String
)
