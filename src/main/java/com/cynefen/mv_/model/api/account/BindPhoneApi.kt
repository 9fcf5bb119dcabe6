/*
 * Binds a phone number using its verification code, emitting a BaseValue.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface BindPhoneApi {

    fun bindPhone(phone: String, verifyCode: String): Observable<BaseValue>

}
