/*
 * Paging request for comments: a limit, a before flag and an anchor id with its sort value; before
 * defaults to false.
 */
package com.cynefen.mv_.model.dto.live

class CommentBatch {
    var limit: Int? = null
    var before: Boolean? = null
    var id: String? = null
    var sortFieldValue: Long? = null

    constructor()

    constructor(limit: Int, before: Boolean? = false, id: String? = null, sortFieldValue: Long? = null) {
        this.limit = limit
        this.before = before
        this.id = id
        this.sortFieldValue = sortFieldValue
    }
}
