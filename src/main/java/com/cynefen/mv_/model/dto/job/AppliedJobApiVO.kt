/*
 * BaseValue carrying a mutable AppliedJob list that starts out empty.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class AppliedJobApiVO : BaseValue() {

    var result: MutableList<AppliedJob>

    init {
        result = mutableListOf()
    }
}
