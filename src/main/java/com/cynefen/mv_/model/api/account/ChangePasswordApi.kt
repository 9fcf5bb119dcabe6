/*
 * Changes a phone account's password given a code; emits a BaseValue.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface ChangePasswordApi {

    fun changePassword(phone: String, code: String, password: String): Observable<BaseValue>
    
}
