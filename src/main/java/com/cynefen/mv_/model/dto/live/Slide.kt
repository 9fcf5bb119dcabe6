/*
 * Mutable slide record whose defaults are empty or zero, never null.
 */
package com.cynefen.mv_.model.dto.live

class Slide {

    var id: String            = ""
    var pageCount: Int        = 0
    var slides: List<String>  = ArrayList<String>(0)
    var title: String         = ""
    var updatedAt: Long       = 0;
}
