/*
 * Posts a career section to one endpoint in one of two forms: a url-encoded field map, or a
 * multipart body carrying compressed image files plus the same fields as text parts. Both paths
 * share buildFormFields, which serialises the value object to JSON under "data", adds the
 * builder's timestamp and uid entries, optionally a deleteImages entry, and adds the signature
 * last. The rest interface comes from the ApiSupportB property delegate and is read into a local
 * once per request.
 */
package com.cynefen.mvp.model.api.career

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiSupportB
import com.cynefen.common.dialog.compressImages
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.mv_.model.dto.common.Image
import com.cynefen.utils.mimeType
import retrofit.http.Body
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import rx.Observable

class RetrofitAddSectionApi : CareerPostEditApi {

    companion object {
        /**
         * Every image file is added under this same part name, so several images become several
         * parts sharing the name "images".
         */
        private var imagesPartName = "images"
    }

    private val restApi: RestApi by ApiSupportB()

    /**
     * build out post data
     */
    private fun buildMultipartBody(vo: CareerPostApiVO,
                                   imagesToAdd: List<Image>?,
                                   imageIdsToDelete: List<Image>?): MultipartTypedOutput {
        return MultipartTypedOutput().apply {

            // A null list adds no image parts; compressImages can yield null entries, which
            // filterNotNull drops, so each remaining file becomes one part typed by its mimeType.
            if (imagesToAdd != null) {
                val files = imagesToAdd.compressImages().filterNotNull()
                for (file in files) {
                    addPart(imagesPartName, TypedFile(file.mimeType, file))
                }
            }

            // Fields are added after the images, one text part per entry of the finished map, the
            // signature entry included.
            buildFormFields(vo, imageIdsToDelete).forEach {
                addPart(it.key, TypedString(it.value))
            }
        }
    }

    /**
     * Sends no images: buildFormFields runs with its default null, so no deleteImages entry is
     * added and the map is posted form-encoded.
     */
    override fun editSection(vo: CareerPostApiVO): Observable<CareerPostResultVO> {
        val api = restApi
        val formFields = buildFormFields(vo)
        return api.addSection(formFields)
    }

    /**
     * Either list may be null; the request is still multipart, so with no images the body holds
     * only the text field parts.
     */
    override fun editSectionWithImages(vo: CareerPostApiVO,
                                       imagesToAdd: List<Image>?,
                                       imageIdsToDelete: List<Image>?): Observable<CareerPostResultVO> {
        val api = restApi
        val multipartBody = buildMultipartBody(vo, imagesToAdd, imageIdsToDelete)
        return api.addSection(multipartBody)
    }

    /**
     * Build out field map
     */
    private fun buildFormFields(vo: CareerPostApiVO, deletedImages: List<Image>? = null): Map<String, String> {
        // DisableCircularReferenceDetect makes fastjson write repeated object references out in
        // full instead of as reference markers.
        val builder = SignedUrlBuilder().addTimestamp()
                .addUid()
                .put("data", JSON.toJSONString(vo, SerializerFeature.DisableCircularReferenceDetect))

        // A null or empty list adds no deleteImages entry; otherwise its value comes from
        // Image.getDeletedIds over the whole list.
        if (deletedImages != null && deletedImages.size > 0) {
            builder.put("deleteImages", Image.getDeletedIds(deletedImages))
        }

        // addSignature runs only after every other entry is in the builder; the returned params
        // map is what both request paths send.
        return builder.addSignature().params
    }

    /**
     * the rest interface for add career section action
     */
    private interface RestApi {

        /**
         * Two overloads share one path; the Kotlin overload picked by argument type decides
         * whether the body is the raw multipart output or a form-encoded field map.
         */
        @POST("/career/section/add.json")
        fun addSection(@Body body: MultipartTypedOutput): Observable<CareerPostResultVO>

        @FormUrlEncoded
        @POST("/career/section/add.json")
        fun addSection(@FieldMap params: Map<String, String>): Observable<CareerPostResultVO>
    }
}
