package com.cynefen.data.common.media

import com.cynefen.data.common.Image

import rx.Observable

/**
 * Contract for listing the images of one bucket, or of every bucket when the bucket is null.
 */
interface PhotoDataSource {
    fun getPhotos(bucket: Bucket?): Observable<List<Image>>
}
