/*
 * Handles a button press in the add-tag dialog by checking the typed name's length. A valid name
 * goes to the presenter's addTag and the dialog is dismissed. Otherwise the activity shows a
 * length-limit message and the dialog is not dismissed.
 */
package com.cynefen.ui.activity.connection.tag

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.cynefen.R
import com.cynefen.utils.text.StringUtils

/**
 * Describe: 添加标签的Dialog的点击监听器
 */
class AddTagDialogClickListener(
        val activity: MyTagsActivity,
        val editText: EditText,
        val view: View) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = editText.text.toString()
        // The length, as counted by StringUtils.countLength, must be 1 to 20 inclusive; a count of
        // 21 shows the message.
        if (StringUtils.countLength(text) >= 1 && StringUtils.countLength(text) <= 20) {
            activity.presenter.addTag((view.findViewById(R.id.edt_tag_name) as EditText).text.toString())
            dialog.dismiss()
        } else {
            activity.showMessage(R.string.text_tag_length_limit)
        }
    }
}
