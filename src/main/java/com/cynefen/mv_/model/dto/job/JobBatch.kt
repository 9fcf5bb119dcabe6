/*
 * Holds paging skip and sort values; either constructor leaves sort null.
 */
package com.cynefen.mv_.model.dto.job

class JobBatch {
    var skip: Int? = null
    var sort: Int? = null


    constructor(skip: Int?) {
        this.skip = skip
    }

    constructor()
}
