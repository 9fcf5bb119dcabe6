/*
 * Extends BaseValue with one live field, which stays null until it is assigned.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class LiveApiVO : BaseValue() {
    var live: Live? = null
}
