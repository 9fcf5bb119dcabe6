/*
 * Asks the user to upload an avatar: the button logs an analytics event and calls the presenter's
 * uploadAvatar, and the close icon dismisses the dialog.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import butterknife.bindView
import carbon.widget.Button
import com.analytics.tracker.Analytics
import com.cynefen.R
import com.cynefen.mvp.presenter.FriendsView
import org.jetbrains.anko.onClick

class UploadAvatarDialog(context: Context, private val presenter: FriendsView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    private val btnUploadAvatar: Button by bindView(R.id.btn_upload_avatar)

    init {
        val inflater = layoutInflater
        val contentView = inflater.inflate(R.layout.dialog_daily_upload_avatar, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        findViewById(R.id.civ_close).onClick {
            dismiss()
        }
        // Unlike the close icon, this handler does not dismiss, so the dialog stays showing after
        // the presenter is called.
        btnUploadAvatar.onClick {
            Analytics.onEvent(context, "daily_popup_upload_avatar")
            presenter.uploadAvatar()
        }
    }

}
