/*
 * Prompts the user to write a comment about one friend, named from the first segment of that
 * friend's career profiles. The evaluate button logs an analytics event, passes the friend to the
 * presenter's addComment and closes the dialog, while the close icon only dismisses it.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import butterknife.bindView
import carbon.widget.Button
import com.analytics.tracker.Analytics
import com.cynefen.R
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mvp.presenter.FriendsView
import org.jetbrains.anko.onClick

class ToBeEvaluatedDialog(context: Context, private val friend: Friend, private val presenter: FriendsView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    private val btnComment: Button by bindView(R.id.btn_evaluate)
    private val tvTarget: TextView by bindView(R.id.tv_evaluated_friend)

    init {
        val inflater = layoutInflater
        val contentView = inflater.inflate(R.layout.dialog_daily_to_be_evaluated, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        findViewById(R.id.civ_close).onClick {
            dismiss()
        }
        tvTarget.text = context.getString(R.string.text_daily_who_to_be_evaluated, friend.career.profiles.firstSegment.name)
        btnComment.onClick {
            Analytics.onEvent(context, "daily_popup_add_comment")
            presenter.addComment(friend)
            dismiss()
        }

    }

}
