/*
 * Tag view that also implements Checkable. A private flag holds the state, and toggle repaints the
 * inherited text view from that flag, so setChecked must go through toggle for the colors to
 * follow.
 */
package com.cynefen.ui.widget.tag

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.cynefen.R
import com.cynefen.utils.color.getColor2
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class CheckableTagItemView : TagItemView, Checkable {
    private var checked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun isChecked(): Boolean = checked

    /**
     * Stores the new flag first, because toggle reads it to choose the colors.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        toggle()
    }

    /**
     * Repaints from the current flag without flipping it: white text on the checked background, or
     * light grey text on the unchecked one.
     */
    override fun toggle() {
        if (checked) {
            textView.apply {
                textColor = this@CheckableTagItemView.getColor2(R.color.white)
                backgroundResource = R.drawable.bg_career_tag_checked
            }
        } else {
            textView.apply {
                textColor = this@CheckableTagItemView.getColor2(R.color.text_light_grey)
                backgroundResource = R.drawable.bg_career_tag_unchecked
            }
        }
    }
}
