/*
 * Intention categories and sorts, both starting empty, plus an intentionLevel defaulting to 0.
 */
package com.cynefen.mv_.model.dto.job

class MiscCondition {
    var intentionLevel: Int = 0
    var intention: MutableList<Category> = mutableListOf()
    var sort: MutableList<Sort> = mutableListOf()
}
