/*
 * Declares the call that sends a code to a phone, with named type values.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface VerifyCodeApi {

    fun sendCode(phone: String, type: String): Observable<BaseValue>

    // Values for the type argument of sendCode
    companion object {
        const val REGIST = "regist"
        const val RETRIEVE_PASSWORD = "retrieve_password"
        const val BIND_PHONE = "bind_phone"
    }
}
