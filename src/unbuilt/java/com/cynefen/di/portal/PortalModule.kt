package com.cynefen.di.portal

import com.e.b.a.d_2
import com.e.b.a.j
import com.e.b.a.w
import com.m.a.a.a.a_2
import com.m.a.b_2
import com.cynefen.mv_.portal.login.ThirdPartyLoginContract
import com.cynefen.mv_.portal.login.thirdparty.ThirdPartyLoginPresenter
import com.cynefen.mv_.view.login.FormView

// The anonymous w subclasses keep the generic bound and instance types at runtime.
fun portalModule(activity: a_2, view: FormView): j.g = j.g {
    // One activity fills two presenter arguments; the b_2 cast throws ClassCastException if it
    // lacks that type.
    a().a(object : w<ThirdPartyLoginContract>() {}, null, null)
            .a(d_2(object : w<ThirdPartyLoginPresenter>() {}.type, ThirdPartyLoginPresenter(activity, view, activity as b_2)))
}
