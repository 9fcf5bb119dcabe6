/*
 * Frame that holds one centered, wrap-content TextView styled as an unchecked tag, with its text
 * read and written through getText and setText. Subclasses reach the text view to restyle it. The
 * attribute-set constructor first builds the same default text view, then lets XML attributes
 * replace its color, background and text.
 */
package com.cynefen.ui.widget.tag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.cynefen.AppAttrs
import com.cynefen.R
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.setBackgroundCompat
import org.jetbrains.anko.allCaps
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding

open class TagItemView : FrameLayout {
    protected val textView: TextView

    constructor(context: Context) : super(context) {
        // The Anko builder creates the TextView as a child of this frame. dip converts to pixels
        // by screen density, so dip(5) is 10 px at density 2.0.
        textView = textView {
            leftPadding = dip(5)
            topPadding = dip(10)
            rightPadding = dip(5)
            bottomPadding = dip(10)
            textSize = 12f
            textColor = getColor2(R.color.text_light_grey)
            allCaps = true
            gravity = Gravity.CENTER
            backgroundResource = R.drawable.bg_career_tag_unchecked
        }

        // Wrap the text and center it in the frame
        textView.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Builds the same defaults as the one-argument constructor before reading attributes,
        // because the overrides below write into textView.
        textView = textView {
            leftPadding = dip(5)
            topPadding = dip(10)
            rightPadding = dip(5)
            bottomPadding = dip(10)
            textSize = 12f
            textColor = getColor2(R.color.text_light_grey)
            allCaps = true
            gravity = Gravity.CENTER
            backgroundResource = R.drawable.bg_career_tag_unchecked
        }
        textView.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }

        // Override default values of textView in attr
        context.obtainStyledAttributes(attrs, AppAttrs.Styleable.TagItemView).apply {
            // Reads index 0 of the styleable array. When that attribute is absent the color
            // becomes black, not the light grey set above.
            textView.textColor = getColor(0, Color.BLACK)
            // The background is replaced only when index 1 holds a drawable.
            getDrawable(1)?.apply {
                textView.setBackgroundCompat(this)
            }
            // Missing text at index 2 gives an empty label.
            setText(getString(2) ?: "")
            // The typed array must be recycled once reading is done, and nothing may read it
            // afterwards.
            recycle()
        }
    }

    fun getText(): CharSequence {
        return textView.text
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }
}
