/*
 * BaseValue response carrying the careers search result as a nullable People list.
 */
package com.cynefen.mv_.model.dto.career

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.People

class SearchCareerApiVO : BaseValue() {

    var careers: List<People>? = null

}
