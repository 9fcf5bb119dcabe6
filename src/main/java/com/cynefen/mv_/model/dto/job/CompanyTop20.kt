/*
 * Groups RankedCompany entries under a category, whose default is an empty string; the list starts
 * empty with capacity one.
 */
package com.cynefen.mv_.model.dto.job

class CompanyTop20 {
    var category: String? = ""
    var companies: MutableList<RankedCompany>

    init {
        companies = ArrayList(1)
    }
}
