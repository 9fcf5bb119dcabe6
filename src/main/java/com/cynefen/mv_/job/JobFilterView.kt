package com.cynefen.mv_.job

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort

/**
 * showCategoryFilter and showCityFilter are distinct calls. Kind and sort take one value, while
 * cities and categories take full lists.
 */
interface JobFilterView {

    fun showSortFilter()

    fun showKindFilter()

    fun showCities(cities: List<City>)

    fun showCategories(categories: List<Category>)

    fun showKind(kind: Kind)

    fun showSort(sort: Sort)

    fun showCategoryFilter()

    fun showCityFilter()
}
