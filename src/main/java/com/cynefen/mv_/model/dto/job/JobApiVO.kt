/*
 * BaseValue carrying a single Job as result, null until set.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class JobApiVO : BaseValue() {
    var result: Job? = null
}
