/*
 * API response wrapper whose countries list is parsed into Foreign records.
 */
package com.cynefen.mv_.model.dto

import com.cynefen.mv_.model.dto.api.BaseValue

class ForeignApiVO : BaseValue() {
    var countries: List<Foreign>? = null
}
