/*
 * Declares the picker's two sides. The view shows buckets, photos, the selected count and
 * messages. The presenter owns the mutable selection list and starts the loading of buckets and
 * photos.
 */
package com.cynefen.module.image_picker

import com.cynefen.data.common.Image
import com.cynefen.data.common.media.Bucket

interface ImagePickerContract {

    interface PickerView {

        fun showBuckets(result: List<Bucket>)

        fun showPhotos(result: List<Image>)

        fun showSelectedCount(count: Int)

        fun showMessage(message: String)
    }

    interface Presenter {

        val selectedImages: MutableList<Image>

        fun selectImage(image: Image, selected: Boolean)

        fun selectBucket(bucket: Bucket)

        fun loadPhotos(reload: Boolean = false)

        fun loadBuckets()
    }
}
