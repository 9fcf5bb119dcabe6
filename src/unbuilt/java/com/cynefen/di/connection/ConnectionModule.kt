package com.cynefen.di.connection

import com.e.b.a.e_2
import com.e.b.a.j
import com.e.b.a.m
import com.e.b.a.w
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.chat.presenter.MyTagsPresenter
import com.cynefen.mv_.presenter.connection.impl.MyTagsPresenterImpl
import com.cynefen.ui.activity.connection.tag.MyTagsActivity

// The presenter is created anew on each lookup; its store is resolved from the container.
fun myTagsModule(activity: MyTagsActivity): j.g = j.g {
    // Casting this to m throws ClassCastException if the factory runs with another receiver.
    a().a(object : w<MyTagsPresenter>() {}, null, null)
            .a(e_2(object : w<MyTagsPresenterImpl>() {}.type) {
                // activity fills two constructor parameters, and the ProfileStore cast throws if
                // the lookup returns null.
                MyTagsPresenterImpl(activity, activity,
                        (this as m).c().a().a(object : w<ProfileStore>() {}, null) as ProfileStore)
            })
}
