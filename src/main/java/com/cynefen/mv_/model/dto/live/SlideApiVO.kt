/*
 * API response that adds one possibly null Slide to BaseValue.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class SlideApiVO : BaseValue() {
    var slide: Slide? = null
}
