/*
 * Parses HTML into styled text, passing the legacy-mode flag on API 24 and up and using the older
 * call below that.
 */
package com.cynefen.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

fun htmlToSpanned(source: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }
}
