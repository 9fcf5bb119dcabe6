/*
 * Declares registration by phone, verification code and password, and emits a Login result as an
 * Observable.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.Login
import rx.Observable

/**
 * Api
 *
 */
interface RegistApi {
    fun regist(phone: String, verificationCode: String, password: String): Observable<Login>
}
