/*
 * Exposes the profile activity's type start and end as lower and upper Long bounds, read afresh on
 * each call.
 */
package com.cynefen.ui.activity

object ReplenishProfileBounds {
    fun getLowerBound(bounds: ReplenishProfileBounds): Long = bounds.readLowerBound()

    fun getUpperBound(bounds: ReplenishProfileBounds): Long = bounds.readUpperBound()

    private fun readLowerBound(): Long {
        return ReplenishProfileActivity.getTypeStart()
    }

    private fun readUpperBound(): Long {
        return ReplenishProfileActivity.getTypeEnd()
    }
}
