/*
 * Shows a list dialog of the R.array.text_profile_status items and forwards a tap to the given
 * UserInfoView: the item at index 0 calls clear() and the item at index 1 calls refresh(). The
 * builder is set up once at construction, and getDialog turns it into a Dialog.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.cynefen.R
import com.cynefen.mv_.account.binding.UserInfoView

class ProfileStatusDialog(context: Context, presenter: UserInfoView) {

    private val builder = ListDialog.Builder(context)
            .setItemsResource(R.array.text_profile_status, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // The tapped item index is matched against the companion values, and any other
                    // index does nothing.
                    when(i) {
                        ProfileStatusCompanion.firstOption -> {
                            presenter.clear()
                        }
                        ProfileStatusCompanion.secondOption -> {
                            presenter.refresh()
                        }
                    }
                }
            })

    private var dialog: Dialog? = null

    /**
     * Each call builds a fresh Dialog from the same builder, and the dialog field keeps only the
     * latest one.
     */
    fun getDialog(): Dialog {
        dialog = builder.create()
        return dialog!!
    }

    companion object ProfileStatusCompanion {
        val firstOption = 0
        var secondOption = 1
    }

}
