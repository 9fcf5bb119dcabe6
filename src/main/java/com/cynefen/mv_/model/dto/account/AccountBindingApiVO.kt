package com.cynefen.mv_.model.dto.account

import com.cynefen.mv_.model.dto.api.BaseValue

/**
 * The account's bindings (account/bindings.json): the bound phone and the bound third parties.
 */
class AccountBindingApiVO : BaseValue() {
    var phone: String? = null
    var thirdPartyBinding: List<ThirdPartyBinding>? = null
}
