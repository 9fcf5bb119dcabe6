/*
 * Null-safe wrapper: a null throwable gives empty text, and any other throwable is passed to
 * ErrorMessages.
 */
package com.cynefen.rx

fun getErrorMessage(e: Throwable?): String {
    return if (e == null) {
        ""
    } else {
        ErrorMessages.toErrorMessage(e)
    }
}
