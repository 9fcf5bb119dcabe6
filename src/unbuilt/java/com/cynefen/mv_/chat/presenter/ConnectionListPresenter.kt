/*
 * Presenter contract for a connection list: supplies its ConnectionAdapter, loads, refreshes, and
 * takes clicks and long clicks by id and name.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.adapter.connection.ConnectionAdapter
import com.cynefen.mv_.presenter.common.BasePresenter

interface ConnectionListPresenter : BasePresenter {
    fun getAdapter(): ConnectionAdapter

    fun onItemClick(id: String, name: String)

    fun load()

    fun onItemLongClick(id: String, name: String)

    fun refresh()
}
