/*
 * Builds the list of image buckets by reading every row of the external MediaStore images table
 * once, counting images per bucket id and keeping a name for each id. The result starts with a
 * pseudo-bucket for all images, followed by the real buckets ordered by name. The query runs
 * synchronously inside getBuckets, before anything subscribes; the returned Observable only emits
 * the finished list.
 */
package com.cynefen.data.common.media

import android.content.Context
import android.provider.MediaStore

import com.cynefen.R

import rx.Observable

import java.util.TreeMap

class BucketRepository(val context : Context) : BucketDataSource{

    companion object {
        private val PROJECTION = arrayOf(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
        )
        /**
         * Both indexes must follow the order of PROJECTION: display name at 0, bucket id at 1.
         */
        private var INDEX_BUCKET_ID = 1
        private val INDEX_BUCKET_NAME = 0
    }

    override fun getBuckets(): Observable<List<Bucket>> {
        val buckets = ArrayList<Bucket>()
        // A null cursor or an empty table returns an empty list, with no all-images entry.
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null)?.use {
            if (it.moveToFirst()) {
                // Pseudo-bucket with id -1 that covers all images
                val allBucketName = context.getString(R.string.text_all_images)
                // Every row is one image, so the row count is the all-images total.
                val allImagesCount = it.count
                buckets.add(Bucket(-1L, allBucketName, allImagesCount))
                val bucketItemCountMap = HashMap<Long, Int>()
                // Sorted by name when emitted, which fixes the order of the real buckets after the -1 entry.
                val bucketIdNameMap = TreeMap<Long, String>()
                do {
                    val bucketId = it.getLong(INDEX_BUCKET_ID)
                    val bucketName = it.getString(INDEX_BUCKET_NAME)
                    // Rows with the same id overwrite the name, so the last name read is kept.
                    bucketIdNameMap[bucketId] = bucketName
                    if (!bucketItemCountMap.containsKey(bucketId)) {
                        bucketItemCountMap.put(bucketId, 1)
                    } else {
                        // The non-null assertion holds because the key was checked just above.
                        val newSize = bucketItemCountMap[bucketId]!! + 1
                        bucketItemCountMap[bucketId] = newSize
                    }
                } while (it.moveToNext())
                // The TreeMap iterates in id order, and the stable sort keeps that order for equal
                // names, e.g. {2:"Screenshots", 5:"Camera", 9:"Camera"} becomes Camera(5),
                // Camera(9), Screenshots(2).
                bucketIdNameMap.entries.sortedBy { entry -> entry.value }.forEach { (bucketId, bucketName) ->
                    val bucketCount = bucketItemCountMap[bucketId]!!
                    buckets.add(Bucket(bucketId, bucketName, bucketCount))
                }
            }
        }
        return Observable.just(buckets)
    }
}
