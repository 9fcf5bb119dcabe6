/*
 * Groups RankedJob entries under a category; the list starts empty.
 */
package com.cynefen.mv_.model.dto.job

class JobTop20 {
    var category: String? = ""
    var jobs: MutableList<RankedJob>

    init {
        jobs = ArrayList(1)
    }
}
