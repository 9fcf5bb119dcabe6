/*
 * Declares a call that binds a phone number, verification code and password, and emits a BaseValue
 * as an Observable.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

/**
 * Api
 *
 */
interface BindPhoneAndPasswordApi {
    fun bindPhoneAndPassword(phone: String, verificationCode: String, password: String): Observable<BaseValue>
}
