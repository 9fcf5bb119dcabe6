/*
 * Builds a Kodein container lazily, on first access. It inherits every binding of the
 * application's container and adds singleton bindings for two database stores.
 */
package com.cynefen.di

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.lazy
import com.github.salomonbrys.kodein.singleton
import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.model.database.ViewedLiveStore as ViewedLiveDataStore
import com.cynefen.mv_.model.database.impl.UserAccountStore
import com.cynefen.mv_.model.database.impl.ViewedLiveStore

val userKodein: Kodein by Kodein.lazy {

    // This reads the application instance when the container is first built, so userKodein must
    // not be touched before that instance is set.
    extend(CynefenApplication.instance.kodein)

    //database stores
    bind<ProfileStore>() with singleton { UserAccountStore() }
    // The interface is imported under an alias because its implementation has the same simple
    // name, ViewedLiveStore.
    bind<ViewedLiveDataStore>() with singleton { ViewedLiveStore() }
}
