/*
 * BaseValue response holding a nullable list of error strings.
 */
package com.cynefen.mv_.model.dto.common

import com.cynefen.mv_.model.dto.api.BaseValue

class BehaviorApiVO : BaseValue() {

    var errorList: List<String>? = null

}
