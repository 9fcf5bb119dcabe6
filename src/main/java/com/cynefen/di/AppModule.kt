/*
 * Builds a Kodein module that binds the supplied Android Context as a fixed instance.
 */
package com.cynefen.di

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance

fun applicationModule(context: Context) = Kodein.Module {
    bind<Context>() with instance(context)
}
