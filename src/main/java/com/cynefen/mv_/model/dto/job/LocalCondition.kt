/*
 * Holds chosen city and category lists plus a kind and a sort, all null initially.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.City

class LocalCondition {

    var city: MutableList<City>? = null
    var category: MutableList<Category>? = null
    var kind: Kind? = null
    var sort: Sort? = null
}
