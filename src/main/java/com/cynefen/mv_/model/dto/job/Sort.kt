/*
 * A single sort option exposed as flat MultilevelData: name and value come from the field pair,
 * and it never has children.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.common.MultilevelData

class Sort : MultilevelData {

    var fieldName: String? = null
    var fieldValue: Int? = null

    constructor()

    constructor(fieldName: String?, fieldValue: Int?) {
        this.fieldName = fieldName
        this.fieldValue = fieldValue
    }

    override fun name() = fieldName
    override fun value(): Any? = fieldValue
    override fun children(): List<MultilevelData>? = null
}
