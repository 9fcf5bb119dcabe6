package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort

/**
 * Does not extend MessageView; JobFilterDetailView and JobFilterOptionsView add it.
 */
interface JobFilterView {
    fun clearFilters()
    /**
     * Each filter gets its list plus an IntArray of selections, and only city entries may be null.
     */
    fun showCityFilter(iconRes: Int, cityList: List<City?>, selections: IntArray)
    fun showCityName(cityName: String)
    fun showSortFilter(sortList: List<Sort>, selections: IntArray) 
    fun setSelections(selections: IntArray)
    fun hideFilters()
    fun showCategoryFilter(iconRes: Int, categoryList: List<Category>, selections: IntArray)
    fun showCategoryName(categoryName: String)
    fun showKindFilter(kindList: List<Kind>, selections: IntArray)
    fun showLoading()
    fun showKindName(kindName: String)
    fun hideLoading()
    fun showSelectedName(selectedName: String)
}
