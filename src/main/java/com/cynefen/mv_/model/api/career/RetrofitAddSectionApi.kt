/*
 * Posts a new career section, either as a plain signed form or as a multipart body that also
 * carries added images. Both routes share getParams, which signs a timestamp, the uid, the value
 * object as JSON under "data", and optionally the ids of removed images. The multipart route first
 * adds the compressed images as file parts, then adds each signed param as a string part. The two
 * Retrofit methods hit the same path and differ only in body type.
 */
package com.cynefen.mv_.model.api.career

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.cynefen.data.common.Image
import com.cynefen.support.image.compressImages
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

class RetrofitAddSectionApi : CareerPostApi {

    override fun post(vo: CareerPostApiVO): Observable<CareerPostResultVO> {
        return api.addSection(getParams(vo))
    }
    
    override fun post(vo: CareerPostApiVO, imagesAdd: List<Image>?, imagesRemove: List<Image>?): Observable<CareerPostResultVO> {
        return api.addSection(buildMultipart(vo, imagesAdd, imagesRemove))
    }
    
    private fun buildMultipart(vo: CareerPostApiVO, imagesAdd: List<Image>?, imagesRemove: List<Image>?): MultipartTypedOutput {
        val result = MultipartTypedOutput()

        imagesAdd?.let {
            // compressImages must return non-null here, or the !! throws; any null entry in its
            // result is skipped, so that image is not uploaded.
            it.compressImages()!!.filterNotNull().forEach { 
                result.addPart(AddSectionPartKeys.imagesPart, TypedFile(MimeUtils.getMimeType(it), it))
            }
        }

        // Only these text fields pass through the signing in getParams; the file parts added above
        // are not among the signed params.
        getParams(vo, imagesRemove).entries.forEach { 
            result.addPart(it.key, TypedString(it.value))
        }
        
        return result
    }

    private fun getParams(vo: CareerPostApiVO, imagesRemove: List<Image>? = null): Map<String, String> {
        val builder = SignedUrlBuilder().addTimestamp()
                .addUid()
                .putParam("data", JSON.toJSONString(vo, SerializerFeature.DisableCircularReferenceDetect))
        // An empty removal list is treated like null, so deleteImages is sent only when at least
        // one image is removed.
        if (imagesRemove != null && imagesRemove.isNotEmpty()) {
            builder.putParam("deleteImages", Image.getDeletedIds(imagesRemove))
        }
        return builder.sign().builder.getParams()
    }
    
    private interface RestApi {
        @FormUrlEncoded
        @POST("/career/section/add.json")
        fun addSection(@FieldMap params: Map<String, String>): Observable<CareerPostResultVO>

        @POST("/career/section/add.json")
        fun addSection(@Body form: MultipartTypedOutput): Observable<CareerPostResultVO>
    }
    
    // The delegate creates the service on each access
    private val api: RestApi by ApiServiceDelegate()
    
    /**
     * Holds the part name under which buildMultipart adds every added image.
     */
    companion object AddSectionPartKeys {
        private var imagesPart = "images"
    }
}
