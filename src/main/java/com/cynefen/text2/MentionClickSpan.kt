/*
 * A clickable mention that opens CareerActivity with the user id as an extra and draws its text in
 * the app's blue without an underline.
 */
package com.cynefen.text2

import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cynefen.R
import com.cynefen.ui.activity.career.CareerActivity
import org.jetbrains.anko.startActivity

/**
 * Span for \@user name.
 */
class MentionClickSpan(private val context: Context, val id: String) : ClickableSpan(), SerializableSpan {

    override fun onClick(widget: View) {
        context.startActivity<CareerActivity>("EXTRA_USER_ID" to id)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // The getColor overload that takes a Theme exists only from API 23, so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ds.color = context.resources.getColor(R.color.cynefen_blue, null)
        } else {
            ds.color = context.resources.getColor(R.color.cynefen_blue)
        }
    }
}
