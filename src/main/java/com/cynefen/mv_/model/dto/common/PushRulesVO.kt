/*
 * BaseValue response holding a nullable list of PushRule entries.
 */
package com.cynefen.mv_.model.dto.common

import com.cynefen.mv_.model.dto.api.BaseValue

class PushRulesVO : BaseValue() {

    var rules: List<PushRule>? = null

}
