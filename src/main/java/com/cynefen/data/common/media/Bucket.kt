/*
 * Value for one image folder: its id, display name and image count.
 */
package com.cynefen.data.common.media

data class Bucket(val id: Long, val name: String, val count: Int)
