/*
 * Opens search or finishes; unlike the other views here, it does not extend MessageView.
 */
package com.cynefen.mv_.view2

interface IntentionView  {
    fun openSearch()
    fun finish()
}
