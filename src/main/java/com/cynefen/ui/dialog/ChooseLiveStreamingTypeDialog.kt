/*
 * Shows a transparent dialog without a title that offers two live streaming choices. The PPT
 * choice calls focusInput on the LiveCommentsView, and the camera choice calls clearInput. Both
 * choices then dismiss the dialog, and the close button only dismisses it.
 */
package com.cynefen.ui.dialog

import android.view.View
import android.app.Dialog
import android.content.Context
import android.view.Window
import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView

class ChooseLiveStreamingTypeDialog(context: Context, private val presenter: LiveCommentsView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    init {
        val layout = layoutInflater.inflate(R.layout.dialog_choose_live_streaming_type, null)
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
        //关闭按钮点击事件
        layout.findViewById<View>(R.id.btn_close).setOnClickListener { _ ->
            dismiss()
        }

        //PPT直播点击事件
        layout.findViewById<View>(R.id.ll_ppt_streaming_container).setOnClickListener { _ ->
            presenter.focusInput()
            dismiss()
        }

        //摄像头直播点击事件
        layout.findViewById<View>(R.id.ll_camera_streaming_container).setOnClickListener { _ ->
            presenter.clearInput()
            dismiss()
        }
    }
}
