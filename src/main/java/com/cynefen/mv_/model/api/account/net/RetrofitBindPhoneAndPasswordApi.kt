/*
 * Binds a phone number and password to the current user by posting a signed form to the www
 * service. It does this behind the ChangePasswordApi contract, so the change-password call goes to
 * this binding endpoint.
 */
package com.cynefen.mv_.model.api.account.net

import com.cynefen.mv_.model.api.account.ChangePasswordApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitBindPhoneAndPasswordApi : ChangePasswordApi {
    
    private val restApi = RestClientFactory.createWwwRestApiService(RestApi::class.java)
    
    override fun changePassword(phone: String, verificationCode: String, password: String): Observable<BaseValue> {
        val builder = SignedUrlBuilder().addTimestamp().addUid()
        with(builder) {
            put("phone" to phone)
            put("verificationCode" to verificationCode)
            put("password" to password)
        }
        // The builder is signed only after all three fields are put, and the map handed to
        // Retrofit is read back through the signed result's builder.
        return restApi.bindPhoneAndPassword(builder.sign().builder.getParams())
    }
    
    interface RestApi {
        @FormUrlEncoded
        @POST("/password_and_phonebinding.json")
        fun bindPhoneAndPassword(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }
}
