/*
 * View helpers that choose the resource or background call by the running SDK level, plus
 * shortcuts for visibility and cursor placement.
 */
package com.cynefen.utils.color

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

fun View.getColor2(id: Int, theme: Resources.Theme? = null): Int {
    // From API 23 the themed overload is used; below it the theme argument is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return context.resources.getColor(id, theme)
    } else {

        return context.resources.getColor(id)
    }
}

fun View.getDrawable2(id: Int, theme: Resources.Theme? = null): Drawable {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return context.resources.getDrawable(id, theme)
    } else {
        return context.resources.getDrawable(id)
    }
}


/**
 * Uses setBackground(Drawable) on API level 16 and above
 * and falls back to setBackgroundDrawable(Drawable) below it.
 */
fun View.setBackgroundCompat(drawable: Drawable?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = drawable
    } else {
        setBackgroundDrawable(drawable)
    }
}

/**
 * A null view counts as not visible, and INVISIBLE and GONE both return false.
 */
fun View?.isVisible() = this != null && this.visibility == View.VISIBLE

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * call {@link RelativeLayout.LayoutParams#removeRule(int)} when api level > 16
 */
fun RelativeLayout.LayoutParams.clearBelowRule() {
    // Below API 17 nothing is removed, so the BELOW rule stays on the params.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        removeRule(RelativeLayout.BELOW)
    }
}

fun EditText.moveCursorToEnd() {
    // A selection at length() puts the cursor after the last character.
    setSelection(length())
}
