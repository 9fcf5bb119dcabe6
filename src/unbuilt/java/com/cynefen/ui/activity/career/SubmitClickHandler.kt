/*
 * Sends each click to save on the presenter of the activity given at construction.
 */
package com.cynefen.ui.activity.career

import android.view.View

internal class SubmitClickHandler(private val activity: SearchCareerFilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View?) {
        activity.presenter.save()
    }
}
