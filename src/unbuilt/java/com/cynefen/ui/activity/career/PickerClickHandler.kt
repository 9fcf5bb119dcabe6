/*
 * On each click, builds and shows a new gender picker dialog for the activity; the pick goes to a
 * PickerSelectionHandler, which reaches the activity through this handler.
 */
package com.cynefen.ui.activity.career

import android.view.View
import com.cynefen.ui.dialog.GenderPickerBuilder

internal class PickerClickHandler(internal val activity: SearchCareerFilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        onClick(view)
    }

    /**
     * A new dialog is created per click, so no picker state carries over between clicks.
     */
    fun onClick(view: View?) {
        val genderPickerBuilder = GenderPickerBuilder(activity, true)
        val dialog = genderPickerBuilder.setListener(PickerSelectionHandler(this)).create()
        dialog.show()
    }
}
