package com.cynefen.di.account

import com.github.salomonbrys.kodein.CInstance
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.TypeReference
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.mv_.account.binding.ChangePasswordPresenter
import com.cynefen.mv_.account.binding.impl.RegistPresenter
import com.cynefen.mv_.account.binding.ErrorView
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.account.binding.impl.ChangePasswordPresenterImpl
import com.cynefen.mv_.view.list.ActionView
import com.cynefen.mv_.view.list.RegistView

// The anonymous w subclasses keep the generic bound and instance types at runtime.
fun registerModule(activity: RxAppCompatActivity, view: RegistView, verifyPresenter: SessionStore): Kodein.Module = Kodein.Module {
    // activity must also be an ActivityLifecycleProvider; otherwise the cast below throws
    // ClassCastException when this block runs.
    typed.bind(object : TypeReference<ErrorView>() {}, null, null)
            .with(CInstance(object : TypeReference<RegistPresenter>() {}.type, RegistPresenter(view, activity as ActivityLifecycleProvider, verifyPresenter)))
}

fun changePasswordModule(view: ActionView): Kodein.Module = Kodein.Module {
    // This presenter takes only the view, so unlike registerModule no cast can fail here.
    typed.bind(object : TypeReference<ChangePasswordPresenter>() {}, null, null)
            .with(CInstance(object : TypeReference<ChangePasswordPresenterImpl>() {}.type, ChangePasswordPresenterImpl(view)))
}
