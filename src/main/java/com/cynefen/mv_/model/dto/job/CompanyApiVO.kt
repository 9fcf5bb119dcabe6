/*
 * BaseValue carrying one Company as result, null until set.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class CompanyApiVO : BaseValue() {
    var result: Company? = null
}
