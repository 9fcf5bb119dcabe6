/*
 * Actions of the account-binding screen: load bindings, phone binding, four third-party bindings.
 */
package com.cynefen.mv_.account.binding

import com.cynefen.mv_.common.view.LoadingView

interface BindingPresenter:LoadingView {

    fun loadBindings()

    fun showPhone()

    fun bindQzone()

    fun bindWechat()

    fun bindSina()

    fun bindBaidu()
}
