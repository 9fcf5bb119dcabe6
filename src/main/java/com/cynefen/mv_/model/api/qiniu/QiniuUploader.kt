/*
 * Contract for uploading a file under a module name and getting the result as an Observable; the
 * companion holds the two module name strings.
 */
package com.cynefen.mv_.model.api.qiniu

import com.cynefen.mv_.model.dto.qiniu.QiniuUploadResult
import rx.Observable
import java.io.File

interface QiniuUploader {
    fun upload(file: File, module : String) : Observable<QiniuUploadResult>

    companion object {
        const val AUDIO_MODULE = "live_audio"
        const val IMAGE_MODULE = "live_image"
    }
}
