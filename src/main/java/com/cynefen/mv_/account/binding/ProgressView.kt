/*
 * Progress indicator contract: one call shows it, one hides it.
 */
package com.cynefen.mv_.account.binding

interface ProgressView {
    fun showProgress()

    fun hideProgress()
}
