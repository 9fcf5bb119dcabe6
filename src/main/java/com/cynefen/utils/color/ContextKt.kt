/*
 * Starts the intent's activity only when the package manager resolves a handler for it; otherwise
 * runs the fallback if one is given.
 */
package com.cynefen.utils.color

import android.content.Context
import android.content.Intent

fun Context.startActivityOrFallback(context: Context, intent: Intent, fallback: (() -> Unit)?) {
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
        return
    }

    if (fallback != null) {
        fallback()
    }

}
