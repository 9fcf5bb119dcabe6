/*
 * BaseValue carrying JobTop20 groups; result starts as an empty list.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class JobTop20ApiVO : BaseValue() {

    var result: MutableList<JobTop20>

    init {
        result = ArrayList(1)
    }
}
