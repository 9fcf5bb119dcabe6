/*
 * Tree node contract: a name, an untyped value and optional child nodes.
 */
package com.cynefen.mv_.model.dto.common

interface MultilevelData {

    fun name(): String?

    fun value(): Any?

    fun children(): List<MultilevelData>?

}
