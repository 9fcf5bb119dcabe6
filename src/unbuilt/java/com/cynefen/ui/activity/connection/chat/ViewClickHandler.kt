/*
 * Click handler, as a (View) -> Unit function, that toggles the applied-jobs list through the
 * activity's presenter.
 */
package com.cynefen.ui.activity.connection.chat

import android.view.View

internal class ViewClickHandler(private val activity: ChatActivity) : (View) -> Unit {
    override fun invoke(p1: View): Unit {
        return onViewClicked(p1)
    }

    fun onViewClicked(v: View) {
        activity.appliedJobsPresenter.toggleAppliedJobs()
    }
}
