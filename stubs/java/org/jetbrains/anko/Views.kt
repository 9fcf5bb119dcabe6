// Stand-in for Anko's layout DSL (anko-sdk15 Sdk15Views: textView { }), which is not served.
// The builder makes the view in the parent's context, runs the init block on it and adds it to
// the parent.
@file:JvmName("Sdk15ViewsKt")
package org.jetbrains.anko

import android.view.ViewGroup
import android.view.ViewManager
import android.widget.TextView

fun ViewManager.textView(init: TextView.() -> Unit): TextView {
    val parent = this as ViewGroup
    val view = TextView(parent.context)
    view.init()
    parent.addView(view)
    return view
}
