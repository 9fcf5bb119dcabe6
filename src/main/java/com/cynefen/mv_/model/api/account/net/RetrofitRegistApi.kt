/*
 * Registers an account by posting a form to the www service's register endpoint, and the result
 * comes back as a Login. The form carries phone, code, password, device id, device type, build
 * channel and a timestamp. It is signed with signAnonymously, and no uid is added anywhere.
 */
package com.cynefen.mv_.model.api.account.net

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.api.account.LoginApi
import com.cynefen.mv_.model.dto.api.Login
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.utils.ScreenUtils
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitRegistApi : LoginApi {
    
    private val restApi = RestClientFactory.createWwwRestApiService(RestApi::class.java)
    
    override fun login(phone: String, verificationCode: String, password: String): Observable<Login> {
        // Only a timestamp is added up front, unlike the other account calls, which also add a
        // uid.
        val builder = SignedUrlBuilder().addTimestamp()
        with(builder) {
            put("phone" to phone)
            put("verificationCode" to verificationCode)
            put("password" to password)
            // The device id is read through CynefenApplication.instance, so that instance must
            // exist before login is called.
            put("deviceId" to ScreenUtils.getDeviceId(CynefenApplication.instance))
            addDeviceType()
            // Channel of the build, with a fallback when none is set
            put("channel" to com.meituan.android.walle.WalleChannelReader.getChannel(CynefenApplication.instance, "examplechannel"))
        }
        return restApi.regist(builder.signAnonymously().builder.getParams())
    }
    
    interface RestApi {
        @FormUrlEncoded
        @POST("/register.json")
        fun regist(@FieldMap params: Map<String, String>): Observable<Login>
    }
}
