// Stand-in for Anko's view listener helpers (anko-sdk15 Sdk15Listeners: onClick, onLongClick,
// onTouch), which are not served. Each sets the platform listener that calls the given function.
@file:JvmName("Sdk15ListenersKt")
package org.jetbrains.anko

import android.view.MotionEvent
import android.view.View

fun View.onClick(l: (v: View) -> Unit) {
    setOnClickListener { v -> l(v) }
}

fun View.onLongClick(l: (v: View) -> Boolean) {
    setOnLongClickListener { v -> l(v) }
}

fun View.onTouch(l: (v: View, event: MotionEvent) -> Boolean) {
    setOnTouchListener { v, event -> l(v, event) }
}
