/*
 * API response wrapper for a third-party binding, carrying only a nick.
 */
package com.cynefen.mv_.model.dto.account

import com.cynefen.mv_.model.dto.api.BaseValue

class ThirdPartyBindingApiVO : BaseValue() {
    var nick: String? = null
}
