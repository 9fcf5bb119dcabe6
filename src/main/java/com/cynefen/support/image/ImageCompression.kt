package com.cynefen.support.image

import com.cynefen.data.common.Image
import com.cynefen.g.version.ImageCompressor
import java.io.File

/**
 * The images compressed for upload (g/version/ImageCompressor), index for index; null where an
 * image has no file.
 */
fun List<Image>.compressImages(): List<File?>? = ImageCompressor.compressImages(this)?.toList()
