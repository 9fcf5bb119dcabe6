package com.cynefen.module.image_picker.presenter

import com.cynefen.data.common.media.BucketDataSource
import com.cynefen.module.RequestBinder
import rx.Observable
import rx.Scheduler

/**
 * Lists media buckets. The schedulers and lifecycle transformer go to RequestBinder unchanged.
 */
class BucketListPresenter(
        private val bucketDataSource: BucketDataSource,
        backgroundScheduler: Scheduler,
        responseScheduler: Scheduler,
        lifecycleTransformer: Observable.Transformer<*, *>
) : RequestBinder<Unit>(
        backgroundScheduler,
        responseScheduler,
        lifecycleTransformer
) {

    /**
     * The argument (null from the picker) carries no input, so every request asks for all buckets.
     */
    override fun createRequest(t: Unit?): Observable<*> {
        return bucketDataSource.getBuckets()
    }


}
