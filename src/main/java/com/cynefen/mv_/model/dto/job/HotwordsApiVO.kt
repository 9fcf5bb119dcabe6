/*
 * BaseValue carrying a read-only String list, empty until replaced.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class HotwordsApiVO : BaseValue() {

    var result: List<String>

    init {
        result = ArrayList()
    }
}
