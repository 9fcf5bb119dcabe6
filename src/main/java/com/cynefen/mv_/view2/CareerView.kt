/*
 * View contract for editing a career entry. saveCareer and updateCareer take the same university,
 * college, city, title and nullable id. The other calls cover refresh, load, delete, errors, and
 * showing the company and a string list. onSaveStart and onSaveEnd mark the span of a save.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.module.BaseView

interface CareerView : BaseView {

    fun saveCareer(university: University, college: College, city: City, title: String, id: Long?)

    fun onRefresh()
    fun showCompany(company: String)
    fun showList(careerList: MutableList<String>)
    fun onLoad()
    fun onSaveEnd()
    fun onSaveStart()
    fun updateCareer(university: University, college: College, city: City, title: String, id: Long?)
    fun onDelete()
    fun showError(message: String)
}
