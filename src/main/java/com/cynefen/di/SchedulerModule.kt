/*
 * Registers the RxJava IO and Android main-thread schedulers under the string tags from Tag.kt.
 * Each scheduler is created once per container as a singleton.
 */
package com.cynefen.di

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

val schedulerModule: Kodein.Module = Kodein.Module {
    bind(SCHEDULER_IO) from singleton { Schedulers.io() }
    bind(SCHEDULER_MAIN) from singleton { AndroidSchedulers.mainThread() }
}
