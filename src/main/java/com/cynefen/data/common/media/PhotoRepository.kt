/*
 * Lists local images from the external MediaStore images table, newest first by date added,
 * optionally limited to one bucket id. Each row becomes an Image built from the file path column,
 * with the row id as its string id, and marked local. The query runs inside getPhotos itself; the
 * Observable only emits the finished list.
 */
package com.cynefen.data.common.media

import android.content.Context
import android.provider.MediaStore

import com.cynefen.data.common.Image

import rx.Observable

class PhotoRepository(val context: Context) : PhotoDataSource {
    companion object {
        private val PROJECTION = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        private val INDEX_IMAGE_ID = 0
        private val INDEX_IMAGE_DATA = 1
    }

    override fun getPhotos(bucket: Bucket?): Observable<List<Image>> {
        var images: ArrayList<Image> = ArrayList(0)
        val selection: String? =
                if (bucket != null) {
                    // The id is written into the selection as a quoted value, e.g. bucket id 42
                    // gives BUCKET_ID = "42".
                    MediaStore.Images.Media.BUCKET_ID + " = \"" + bucket.id + "\""
                } else {
                    // A null selection applies no filter and returns images from all buckets.
                    null
                }
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
            if (it.moveToFirst()) {
                // Sized to the row count so the list does not grow while rows are added.
                images = ArrayList(it.count)
                do {
                    val imageId = it.getLong(INDEX_IMAGE_ID)
                    val imagePath = it.getString(INDEX_IMAGE_DATA)
                    val image = Image(imagePath)
                    image.setId(imageId.toString())
                    image.setIsLocal(true)
                    images.add(image)
                } while (it.moveToNext())
            }
        }
        return Observable.just(images)
    }
}
