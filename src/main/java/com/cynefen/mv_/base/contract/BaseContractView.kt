/*
 * Declares screen operations a caller can request: messages, dialogs, errors, loading, and
 * finishing.
 */
package com.cynefen.mv_.base.contract

import com.cynefen.mv_.view.MessageView

interface BaseContractView: MessageView {
    fun showMessage(id: String)

    fun showDialog(title: String, id: String, type: String)

    fun showLoading()

    fun finish()

    fun showErrorMessage(id: String)
}
