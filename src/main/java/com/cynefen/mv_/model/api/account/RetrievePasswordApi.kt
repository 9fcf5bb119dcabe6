/*
 * Password recovery: request a reset by user, or reset by phone, code and new password.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface RetrievePasswordApi {

    fun requestPasswordReset(user: String): Observable<BaseValue>

    fun resetPassword(phone: String, code: String, password: String): Observable<BaseValue>

}
