/*
 * BaseValue carrying a mutable Job list that starts out empty.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class ExclusiveJobsApiVO : BaseValue() {

    var result: MutableList<Job>

    init {
        result = mutableListOf()
    }
}
