/*
 * Shows a transparent dialog without a title that has a close control and an add-tag button. The
 * add-tag button calls com.n.a.b_2.a with the context and "daily_popup_add_my_tag", then calls
 * addTag on the FriendsView, then dismisses the dialog.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import butterknife.bindView
import carbon.widget.Button
import com.cynefen.R
import com.cynefen.mvp.presenter.FriendsView
import org.jetbrains.anko.onClick

class PopupDialog: Dialog {

    private val presenter: FriendsView

    /**
     * The button is looked up on first access, which happens after setContentView.
     */
    private val btnAddTag: Button by bindView(R.id.btn_add_tag)

    constructor(context: Context, presenter: FriendsView) : super(context, R.style.AppTheme_Dialog_Transparent) {
        this.presenter = presenter
        val layout = layoutInflater.inflate(R.layout.dialog_daily_add_tag, null)
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
        //关闭按钮点击事件
        findViewById(R.id.civ_close).onClick { this@PopupDialog.dismiss() }

        //新建标签点击事件
        btnAddTag.onClick {
            com.n.a.b_2.a(context, "daily_popup_add_my_tag")
            presenter.addTag()
            dismiss()
        }
    }

}
