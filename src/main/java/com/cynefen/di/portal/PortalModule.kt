package com.cynefen.di.portal

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.mv_.portal.login.ThirdPartyLoginContract
import com.cynefen.mv_.portal.login.thirdparty.ThirdPartyLoginPresenter
import com.cynefen.mv_.view.login.FormView

fun portalModule(activity: RxAppCompatActivity, view: FormView): Kodein.Module = Kodein.Module {
    // One activity fills two presenter arguments; the ActivityLifecycleProvider cast throws
    // ClassCastException if it lacks that type.
    bind<ThirdPartyLoginContract>() with instance(ThirdPartyLoginPresenter(activity, view, activity as ActivityLifecycleProvider))
}
