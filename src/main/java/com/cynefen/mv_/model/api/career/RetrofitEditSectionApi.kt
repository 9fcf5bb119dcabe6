/*
 * Edits a career section and uploads avatars as signed requests. The plain overload sends the
 * signed params as a form. The image overloads build a multipart body from compressed added images
 * plus the signed params. The richest overload can also append a compressed profile photo and set
 * a name-only check flag. uploadImage sends one compressed photo with a signed timestamp and uid
 * to the avatar endpoint. Every multipart part name comes from the companion object.
 */
package com.cynefen.mv_.model.api.career

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.cynefen.data.common.Image
import com.cynefen.support.image.compressImages
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.utils.MimeUtils
import retrofit.http.Body
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import rx.Observable

class RetrofitEditSectionApi : CareerPostWithImagesApi {

    override fun post(vo: CareerPostApiVO): Observable<CareerPostResultVO> {
        return api.editSection(getParams(vo))
    }

    override fun post(vo: CareerPostApiVO, imagesAdd: List<Image>?, imagesRemove: List<Image>?): Observable<CareerPostResultVO> {
        return api.editSection(buildMultipart(vo, imagesAdd, imagesRemove))
    }

    override fun post(vo: CareerPostApiVO, photo: Image?, imagesAdd: List<Image>?, imagesRemove: List<Image>?, onlyCheckProfileEditing: Boolean): Observable<CareerPostResultVO> {
        // The photo part is added after buildMultipart has already signed and added the text
        // fields, so the photo is not among the signed params.
        val multipartForm = buildMultipart(vo, imagesAdd, imagesRemove, onlyCheckProfileEditing)
        
        photo?.let { 
            // Only the first element of the compressed list is used; if compression yields null or
            // a null entry, the request goes out without a photo.
            val compressed = listOf(it).compressImages()?.get(0)
            compressed?.let {
                multipartForm.addPart(EditSectionPartKeys.photoPart, TypedFile(MimeUtils.getMimeType(it), it))
            }
        }
        
        return api.editSection(multipartForm)
    }

    override fun uploadImage(avatar: Image): Observable<BaseValue> {
        // Signing happens before the form is built; only the timestamp and uid are signed, not the
        // image.
        val temp = SignedUrlBuilder().addTimestamp().addUid().sign()
        val multipartForm = MultipartTypedOutput()
        // If compression gives no usable file, the avatar request is still sent, carrying only the
        // signed params.
        listOf(avatar).compressImages()?.get(0)?.let {
            multipartForm.addPart(EditSectionPartKeys.photoPart, TypedFile(MimeUtils.getMimeType(it), it))
        }
        temp.builder.getParams().forEach {
            multipartForm.addPart(it.key, TypedString(it.value))
        }
        return api.uploadAvatar(multipartForm)
    }

    private fun buildMultipart(vo: CareerPostApiVO, imagesAdd: List<Image>?, imagesRemove: List<Image>?, onlyCheckProfileEditing: Boolean = false): MultipartTypedOutput {
        val result = MultipartTypedOutput()

        imagesAdd?.let {
            // As in the add flow, a null compressImages result throws through !!, and null entries
            // are dropped.
            it.compressImages()!!.filterNotNull().forEach {
                result.addPart(EditSectionPartKeys.imagesPart, TypedFile(MimeUtils.getMimeType(it), it))
            }
        }

        getParams(vo, imagesRemove, onlyCheckProfileEditing).entries.forEach {
            result.addPart(it.key, TypedString(it.value))
        }

        return result
    }

    /**
     * The defaults let the plain post call this with only the value object, in which case neither
     * optional field is added.
     */
    private fun getParams(vo: CareerPostApiVO, imagesRemove: List<Image>? = null, onlyCheckProfileEditing: Boolean = false): Map<String, String> {
        val builder = SignedUrlBuilder().addTimestamp()
                .addUid()
                .putParam("data", JSON.toJSONString(vo, SerializerFeature.DisableCircularReferenceDetect))
        if (imagesRemove != null && imagesRemove.isNotEmpty()) builder.putParam("deleteImages", Image.getDeletedIds(imagesRemove))
        // The flag is sent as the string "true" only when requested; otherwise the key is absent,
        // not "false".
        if (onlyCheckProfileEditing) builder.putParam("check_only_name", "true")
        return builder.sign().builder.getParams()
    }

    private interface RestApi {

        @FormUrlEncoded
        @POST("/career/section/edit.json")
        fun editSection(@FieldMap params: Map<String, String>): Observable<CareerPostResultVO>

        @POST("/career/section/edit.json")
        fun editSection(@Body form: MultipartTypedOutput): Observable<CareerPostResultVO>

        @POST("/avatar.json")
        fun uploadAvatar(@Body form: MultipartTypedOutput): Observable<BaseValue>
    }

    // The delegate creates the service on each access
    private val api: RestApi by ApiServiceDelegate()
    
    /**
     * Part names for the profile photo and for added images, shared by the edit and avatar
     * uploads.
     */
    companion object EditSectionPartKeys {
        private var photoPart = "photo"
        private var imagesPart = "images"
    }
}
