package com.cynefen.data.common.media

import android.content.Context

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton

/**
 * Kodein module that binds the bucket and photo sources to one repository instance each, created
 * on first request with the given context.
 */
fun mediaModule(context : Context) = Kodein.Module {
    bind<BucketDataSource>() with singleton { BucketRepository(context) }
    bind<PhotoDataSource>() with singleton { PhotoRepository(context) }
}
