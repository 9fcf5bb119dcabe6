/*
 * Section callbacks: remove an item by position, clear all items, and signal data changes.
 */
package com.cynefen.mv_.job

interface RecommendationSectionView {

    fun removeItem(positionStart: Int)

    fun clearItems()

    fun notifyDataChanged()

}
