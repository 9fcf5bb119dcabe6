/*
 * Any click on the dialog asks the activity's presenter to remove the tag named at construction,
 * whichever button was pressed.
 */
package com.cynefen.ui.activity.connection.tag

import android.content.DialogInterface

/**
 * Describe: 删除标签的Dialog的点击监听器
 */
class RemoveTagDialogClickListener(
        val activity: MyTagsActivity,
        val tagName: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.presenter.removeTag(tagName)
    }
}
