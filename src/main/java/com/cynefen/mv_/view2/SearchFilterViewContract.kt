package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface SearchFilterViewContract : MessageView {

    /**
     * The selected id may be null, and the view both reports and accepts it.
     */
    fun getSelectedId(): Long?
    fun setSelectedId(selectedId: Long?)
    fun showKeyword(keyword: String)
    fun showCity(cityName: String)
    fun showTitle(subcategoryName: String)
    fun finish()

}
