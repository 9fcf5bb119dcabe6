/*
 * Error display contract: clear, show a message, hide, offer retry.
 */
package com.cynefen.mv_.account.binding

interface ErrorView {

    fun clearError()

    fun showError(message:String)

    fun hideError()

    fun showRetry()
}
