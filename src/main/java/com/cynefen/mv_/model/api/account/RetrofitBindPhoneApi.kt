package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.WwwApiDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitBindPhoneApi : BindPhoneApi {

    private val api: Api by WwwApiDelegate()

    override fun bindPhone(phone: String, verifyCode: String): Observable<BaseValue> {
        // Adds uidPair and calls sign(), while the other account calls here omit uidPair and use
        // signAnonymously(). Phone and code go in as pairs.
        return api.bind(SignedUrlBuilder().apply {
            putPair(timestampPair())
            putPair(uidPair())
            put("phone" to phone)
            put("verificationCode" to verifyCode)
        }.sign().builder.getParams())
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/account/phone/binding.json")
        fun bind(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }


}
