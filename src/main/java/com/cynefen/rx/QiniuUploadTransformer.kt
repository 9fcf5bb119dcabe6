/*
 * Turns a stream of upload results into a stream of upload keys when used with lift(). A
 * successful result emits its key. A failed result ends the stream with an IllegalStateException
 * carrying its error, and a null result ends it with a NullPointerException.
 */
package com.cynefen.rx

import com.cynefen.mv_.model.dto.qiniu.QiniuUploadResult
import rx.Observable
import rx.Subscriber

class QiniuUploadTransformer : Observable.Operator<String, QiniuUploadResult> {

    /**
     * Passing downstream to the super constructor shares its subscription list, so unsubscribing
     * downstream also unsubscribes upstream.
     */
    class UploadSubscriber(private val downstream: Subscriber<in String>) : Subscriber<QiniuUploadResult>(downstream) {

        override fun onNext(result: QiniuUploadResult?) {
            // Each callback forwards only while downstream is still subscribed; events that arrive
            // after that are dropped.
            if (!downstream.isUnsubscribed) {
                if (result == null) {
                    downstream.onError(NullPointerException("result can not be null"))
                } else {
                    if (result.success) {
                        downstream.onNext(result.uploadKey)
                    } else {
                        downstream.onError(IllegalStateException(result.error))
                    }
                }
            }
        }

        override fun onCompleted() {
            if (!downstream.isUnsubscribed) {
                downstream.onCompleted()
            }
        }

        override fun onError(e: Throwable?) {
            if (!downstream.isUnsubscribed) {
                downstream.onError(e)
            }
        }
    }

    override fun call(subscriber: Subscriber<in String>): Subscriber<in QiniuUploadResult> {
        return UploadSubscriber(subscriber)
    }
}
