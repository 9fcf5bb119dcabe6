/*
 * Adds a rank to Job, left at -1 until assigned.
 */
package com.cynefen.mv_.model.dto.job

class RankedJob : Job() {
    var rank: Int = -1
}
