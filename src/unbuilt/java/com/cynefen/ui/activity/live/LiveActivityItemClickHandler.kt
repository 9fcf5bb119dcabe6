/*
 * Each time it is invoked with a view, it tells LiveActivity's presenter to mark the item at its
 * stored position as liked.
 */
package com.cynefen.ui.activity.live

import android.view.View

class LiveActivityItemClickHandler(private val position: Int, private val activity: LiveActivity): (View) -> Unit {
    override fun invoke(itemView: View) = handleClick(itemView)

    fun handleClick(itemView: View) {
        activity.presenter.setLikeState(position, true)
    }

}
