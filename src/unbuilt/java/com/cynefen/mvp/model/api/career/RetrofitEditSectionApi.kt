/*
 * Posts career section edits to /career/section/edit.json through a Retrofit interface, either as
 * a form-encoded signed field map or as a multipart body. buildFields makes the signed text fields
 * from the JSON of the value object plus optional delete ids and a check flag.
 * buildMultipartOutput attaches compressed image files and then those fields as string parts, and
 * editSectionWithPhoto appends one compressed photo part last. The signature covers only the text
 * fields, since file parts never pass through the SignedUrlBuilder.
 */
package com.cynefen.mvp.model.api.career

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiSupportB
import com.cynefen.common.dialog.ImageCompressor
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.mv_.model.dto.common.Image
import com.cynefen.utils.FileMimeTypes
import retrofit.http.Body
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import rx.Observable

internal class RetrofitEditSectionApi : CareerEditSectionApi {
    private val apiHolder = ApiSupportB()
    
    /**
     * Delegated property, so each access goes through apiHolder's getValue.
     */
    private val api: RestApi by apiHolder
    
    override fun editSection2(vo: CareerPostApiVO): Observable<CareerPostResultVO> {
        return api.editSection(buildFields(vo))
    }
    
    override fun editSectionWithImages(vo: CareerPostApiVO, updateImages: List<Image>?,
                                       deleteImages: List<Image>?): Observable<CareerPostResultVO> {
        // Arguments pass by position: updateImages land in the parameter whose files are
        // compressed and uploaded as images parts, skipping null results, and deleteImages become
        // the ids sent under deleteImages.
        return api.editSection(buildMultipartOutput(vo, updateImages, deleteImages))
    }
    
    override fun editSectionWithPhoto(vo: CareerPostApiVO, photo: Image?, updateImages: List<Image>?,
                                      deleteImages: List<Image>?, checkOnly: Boolean): Observable<CareerPostResultVO> {
        val multipartTypedOutput = buildMultipartOutput(vo, updateImages, deleteImages, checkOnly)
        // A missing photo, or a compression that yields null, just leaves the photo part out; the
        // edit is still posted.
        photo?.let {
            ImageCompressor.compressImages(listOf(it))?.get(0)?.let {
                multipartTypedOutput.addPart(PHOTO_KEY, TypedFile(FileMimeTypes.getMimeType(it), it))
            }
        }
        return api.editSection(multipartTypedOutput)
    }
    
    private fun buildMultipartOutput(vo: CareerPostApiVO, deleteImages: List<Image>?,
                                     replaceImages: List<Image>?, checkOnly: Boolean = false): MultipartTypedOutput {
        val multipartTypedOutput = MultipartTypedOutput()
        deleteImages?.let {
            ImageCompressor.compressImages(deleteImages).filterNotNull().forEach {
                multipartTypedOutput.addPart(IMAGES_KEY, TypedFile(FileMimeTypes.getMimeType(it), it))
            }
        }
        buildFields(vo, replaceImages, checkOnly).forEach {
            (key, value) -> multipartTypedOutput.addPart(key, TypedString(value))
        }
        return multipartTypedOutput
    }
    
    private fun buildFields(vo: CareerPostApiVO, replaceImages: List<Image>? = null, checkOnly: Boolean = false): Map<String, String> {
        val urlBuilder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("data", JSON.toJSONString(vo, SerializerFeature.DisableCircularReferenceDetect))
        // A null or empty list sends no deleteImages field at all.
        if (replaceImages != null && replaceImages.size > 0) {
            urlBuilder.put("deleteImages", Image.getDeletedIds(replaceImages))
        }
        // Only editSectionWithPhoto can set this; the other paths use the default false.
        if (checkOnly) {
            urlBuilder.put("check_only_name", "true")
        }
        
        return urlBuilder
                .addSignature()
                .params
    }
    
    companion object {
    
        // part names in the multipart request
        private val PHOTO_KEY = "photo"
    
        /**
         * Every compressed image is added under this same name, so two images give two images
         * parts.
         */
        private val IMAGES_KEY = "images"
    }
    
    private interface RestApi {
        /**
         * Both overloads hit the same path; Retrofit picks form encoding or a multipart body from
         * the argument type.
         */
        @POST("/career/section/edit.json")
        @FormUrlEncoded
        fun editSection(@FieldMap fieldMap: Map<String, String>): Observable<CareerPostResultVO>
        
        @POST("/career/section/edit.json")
        fun editSection(@Body postBody: MultipartTypedOutput): Observable<CareerPostResultVO>
    }
}
