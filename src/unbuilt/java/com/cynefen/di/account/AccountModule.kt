package com.cynefen.di.account

import com.e.b.a.d_2
import com.e.b.a.j
import com.e.b.a.w
import com.m.a.a.a.a_2
import com.m.a.b_2
import com.cynefen.mv_.presenter.account.ChangePasswordPresenter
import com.cynefen.mv_.account.binding.impl.RegistPresenter
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.presenter.account.impl.ChangePasswordPresenterImpl
import com.cynefen.mv_.presenter.account.impl.RegistPresenterImpl
import com.cynefen.mv_.view.list.ActionView
import com.cynefen.mv_.view.list.RegistView

// The anonymous w subclasses keep the generic bound and instance types at runtime.
fun registerModule(activity: a_2, view: RegistView, verifyPresenter: SessionStore): j.g = j.g {
    // activity must also implement b_2; otherwise the cast below throws ClassCastException when
    // this block runs.
    a().a(object : w<RegistPresenter>() {}, null, null)
            .a(d_2(object : w<RegistPresenterImpl>() {}.type, RegistPresenterImpl(view, activity as b_2, verifyPresenter)))
}

fun changePasswordModule(view: ActionView): j.g = j.g {
    // This presenter takes only the view, so unlike registerModule no cast can fail here.
    a().a(object : w<ChangePasswordPresenter>() {}, null, null)
            .a(d_2(object : w<ChangePasswordPresenterImpl>() {}.type, ChangePasswordPresenterImpl(view)))
}
