/*
 * Response wrapper adding a list of search rows, empty by default, to BaseValue.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.api.BaseValue

class SearchListJobApiVO : BaseValue() {
    var result: List<SearchListJob> = mutableListOf<SearchListJob>()
}
