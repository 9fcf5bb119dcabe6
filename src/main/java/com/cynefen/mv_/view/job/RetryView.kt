/*
 * A single call that asks the implementer to retry.
 */
package com.cynefen.mv_.view.job

interface RetryView {
    fun retry()
}
