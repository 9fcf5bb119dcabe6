package com.cynefen.di.connection

import com.github.salomonbrys.kodein.CProvider
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.ProviderKodein
import com.github.salomonbrys.kodein.TypeReference
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.presenter.connection.MyTagsPresenter
import com.cynefen.mv_.presenter.connection.impl.MyTagsPresenterImpl
import com.cynefen.ui.activity.connection.tag.MyTagsActivity

// The presenter is created anew on each lookup; its store is resolved from the container.
fun myTagsModule(activity: MyTagsActivity): Kodein.Module = Kodein.Module {
    // Casting this to ProviderKodein throws ClassCastException if the factory runs with another receiver.
    typed.bind(object : TypeReference<MyTagsPresenter>() {}, null, null)
            .with(CProvider(object : TypeReference<MyTagsPresenterImpl>() {}.type) {
                // activity fills two constructor parameters, and the ProfileStore cast throws if
                // the lookup returns null.
                MyTagsPresenterImpl(activity, activity,
                        (this as ProviderKodein).typed.instance(object : TypeReference<ProfileStore>() {}, null) as ProfileStore)
            })
}
