/*
 * Runs the image picker. It subscribes to bucket and photo loaders and passes their results, or an
 * error message, to the view. It keeps the current bucket and a selection list, which starts as a
 * copy of the images passed in. selectBucket always forces a photo load for that bucket. The first
 * non-forced loadPhotos call does nothing, so only later calls load.
 */
package com.cynefen.module.image_picker

import com.cynefen.data.common.Image
import com.cynefen.data.common.media.Bucket
import com.cynefen.module.image_picker.presenter.BucketListPresenter
import com.cynefen.module.image_picker.presenter.PhotoListPresenter
import com.cynefen.rx.getErrorMessage
import rx.Subscriber

class ImagePickerPresenter(
        private val view: ImagePickerContract.PickerView,
        private val getBuckets: BucketListPresenter,
        private val getPhotos: PhotoListPresenter,
        extraSelectedImages: List<Image>
) : ImagePickerContract.Presenter {
    private var bucket: Bucket? = null
    /**
     * Forced reloads leave this flag alone. After selectBucket, the next plain loadPhotos is still
     * skipped.
     */
    private var skipReload = true
    override val selectedImages: MutableList<Image> = extraSelectedImages.toMutableList()

    override fun loadBuckets() {
        getBuckets.subscribe(null, BucketsSubscriber())
    }

    override fun selectBucket(bucket: Bucket) {
        this@ImagePickerPresenter.bucket = bucket
        loadPhotos(reload = true)
    }

    override fun loadPhotos(reload: Boolean) {
        // The first load that is not a forced reload is skipped
        if (!reload) {
            if (skipReload) {
                skipReload = false
                return
            } else {
                skipReload = false
            }
        }
        // A bucket with id -1 loads photos without a bucket filter
        getPhotos.subscribe(if (this.bucket?.id == -1L) null else this.bucket, PhotosSubscriber())
    }

    override fun selectImage(image: Image, selected: Boolean) {
        if (selected) {
            selectedImages.add(image)
        } else {
            // This drops the first equal image. If none is found, the list stays the same, but the
            // count is still shown again.
            selectedImages.remove(image)
        }
        view.showSelectedCount(selectedImages.size)
    }

    /**
     * Each load subscribes a new instance. Only onNext and onError reach the view.
     */
    private inner class BucketsSubscriber : Subscriber<List<Bucket>>() {

        override fun onNext(result: List<Bucket>) {
            onBucketsLoaded(result)
        }

        override fun onCompleted() {

        }

        override fun onError(e: Throwable) {
            view.showMessage(getErrorMessage(e))
        }

        fun onBucketsLoaded(result: List<Bucket>) {
            view.showBuckets(result)
        }
    }

    private inner class PhotosSubscriber : Subscriber<List<Image>>() {

        override fun onNext(result: List<Image>) {
            onPhotosLoaded(result)
        }

        override fun onCompleted() {

        }

        override fun onError(e: Throwable) {
            view.showMessage(getErrorMessage(e))
        }

        fun onPhotosLoaded(result: List<Image>) {
            view.showPhotos(result)
        }
    }
}
