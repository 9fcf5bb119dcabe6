/*
 * Passes the picked gender string as a new tag to the presenter of the activity held by the click
 * handler.
 */
package com.cynefen.ui.activity.career

import com.cynefen.ui.dialog.GenderPickerCallback

internal class PickerSelectionHandler(private val clickHandler: PickerClickHandler) : GenderPickerCallback {

    override fun onGenderSelected(position: Int, gender: String) {
        clickHandler.activity.presenter.addTag(gender)
    }
}
