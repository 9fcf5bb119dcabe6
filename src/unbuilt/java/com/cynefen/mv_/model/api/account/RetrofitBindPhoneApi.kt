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
        // signAnonymously(). Phone and code go in as deferred pairs.
        return api.bind(SignedUrlBuilder().apply {
            addPair(timestampPair)
            addPair(uidPair)
            addPairLater({ "phone" to phone })
            addPairLater({ "verificationCode" to verifyCode })
        }.sign().params.toStringMap())
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/account/phone/binding.json")
        fun bind(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }


}
