/*
 * API response value holding a list of lives, or null.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class LivesApiVO : BaseValue() {
    var lives: List<Live>? = null
}
