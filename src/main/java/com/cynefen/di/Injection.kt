/*
 * Wires a BucketListPresenter by hand, with no Kodein container. The presenter gets a bucket
 * repository built from the Context, the RxJava IO and Android main-thread schedulers, and the
 * caller's lifecycle transformer.
 */
package com.cynefen.di

import android.content.Context
import com.cynefen.data.common.media.BucketDataSource
import com.cynefen.data.common.media.BucketRepository
import com.cynefen.module.image_picker.presenter.BucketListPresenter
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object Injection {

    /**
     * Both schedulers have the Scheduler type, so passing them in swapped positions would still
     * compile.
     */
    fun provideGetBuckets(context:Context, lifecycleTransformer:Observable.Transformer<*, *>): BucketListPresenter {
        return BucketListPresenter(provideBucketRepository(context), provideIoScheduler(), provideMainScheduler(), lifecycleTransformer)
    }

    fun provideMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    fun provideIoScheduler():Scheduler {
        return Schedulers.io()
    }

    fun provideBucketRepository(context: Context): BucketDataSource {
        return BucketRepository(context)
    }



}
