/*
 * Contract for supplying the image buckets as an Rx stream.
 */
package com.cynefen.data.common.media

import rx.Observable

interface BucketDataSource {
    fun getBuckets() : Observable<List<Bucket>>
}
