/*
 * Filter calls shared by both job-filter views: for each of city, category, sort and kind there is
 * a name to show, a refresh and a list with its selections.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort

interface JobFilterView {
    fun setCityName(name: String?)
    fun refreshCities()
    /**
     * Each filter gets its list plus an IntArray of selections.
     */
    fun setCityPath(viewType: Int, cities: List<City>, selections: IntArray)
    fun setSelectedCities(selections: IntArray)
    fun setCategoryName(name: String?)
    fun refreshCategories()
    fun setCategoryPath(viewType: Int, categories: List<Category>, selections: IntArray)
    fun setSortName(name: String?)
    fun refreshSorts()
    /**
     * Unlike the city and category calls, sort and kind take no view type, and their selections
     * array may be null.
     */
    fun setSortList(sorts: List<Sort>, selections: IntArray?)
    fun setKindName(name: String?)
    fun refreshKinds()
    fun setKindList(kinds: List<Kind>, selections: IntArray?)
}
