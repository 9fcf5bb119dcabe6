/*
 * Builds a LiveCommentPresenter from the activity, passing it in three roles, one of them as its
 * LiveView; invoking the object is the same as calling createPresenter.
 */
package com.cynefen.ui.activity.live

import com.cynefen.mv_.live.presenter.LiveCommentPresenter
import com.cynefen.mv_.view.live.LiveView

internal class LivePresenterFactory(private val activity: LiveActivity) : () -> LiveCommentPresenter {

    override fun invoke(): LiveCommentPresenter = createPresenter()

    fun createPresenter(): LiveCommentPresenter {
        return LiveCommentPresenter(activity, activity as LiveView, activity)
    }

}
