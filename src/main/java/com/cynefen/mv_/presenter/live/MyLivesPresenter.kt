package com.cynefen.mv_.presenter.live

import com.cynefen.mv_.model.dto.live.Live

/**
 * My lives on the Community tab (MyLivesFragment). The adapter of the list is this presenter
 * (MyLivesAdapter).
 */
interface MyLivesPresenter {

    fun start()

    fun resume()

    fun destroy()

    /** Pull to refresh. */
    fun refresh()

    /** The error view's retry. */
    fun retry()

    /** The empty view's button: all lives. */
    fun showAllLives()

    /** The live's unread badge was dragged off: its messages count as read. */
    fun markRead(live: Live)
}
