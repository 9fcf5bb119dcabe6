package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.common.MultilevelData

/**
 * A job intention category from /misc/condition.json, with its sub-categories; searches send
 * the names of the chosen path as the intention.
 */
class Category : MultilevelData {
    var name: String? = null
    var children: MutableList<Category>? = null

    override fun name() = name
    override fun value(): Any? = name
    override fun children(): List<MultilevelData>? = children
}
