package com.cynefen.module.image_picker.presenter

import com.cynefen.data.common.media.Bucket
import com.cynefen.data.common.media.PhotoDataSource
import com.cynefen.module.RequestBinder
import rx.Observable
import rx.Scheduler

/**
 * Lists the photos of one bucket. The schedulers and lifecycle transformer go to RequestBinder
 * unchanged.
 */
class PhotoListPresenter(
        private val photoRepository: PhotoDataSource,
        backgroundScheduler: Scheduler,
        responseScheduler: Scheduler,
        lifecycleTransformer: Observable.Transformer<*, *>
) : RequestBinder<Bucket>(
        backgroundScheduler,
        responseScheduler,
        lifecycleTransformer
) {

    /**
     * The bucket passed in is the only thing that selects which photos the data source returns;
     * null (the all-images entry) returns every photo.
     */
    override fun createRequest(bucket: Bucket?): Observable<*> {
        return photoRepository.getPhotos(bucket)
    }

}
