/*
 * Boolean delegate that calls onFavoriteChanged on the presenter's view after every assignment,
 * even one that leaves the value unchanged.
 */
package com.cynefen.mv_.job

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FavoriteProperty(initialValue: Boolean, private val presenter: JobDetailPresenter) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        presenter.view.onFavoriteChanged()
    }

}
