package com.cynefen.mv_.presenter.connection

import android.content.Intent

/**
 * The presenter of the "my tags" screen (MyTagsActivity).
 */
interface MyTagsPresenter {
    fun init()
    /** Reads the intention (MyTagsActivity.EXTRA_OBJECTIVE) the screen was opened with. */
    fun parseIntent(intent: Intent)
    /** Loads the user's own tags. */
    fun onEditStart()
    /** Loads the tags recommended for the intention. */
    fun onEditEnd()
    fun onMyTagClicked(position: Int)
    fun onInterestedTagClicked(position: Int)
    /** Adds a new tag with this name. */
    fun showEditValue(name: String)
    /** Deletes the tag with this id. */
    fun showEditError(tid: String)
    fun destroy()
}
