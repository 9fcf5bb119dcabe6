/*
 * Declares an Rx request that sends a verification code for a phone and a type string, with three
 * type constants in its companion.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface AccountApi2 {

  fun sendVerificationCode(phone: String, type: String): Observable<BaseValue>

  companion object AccountType {
    val REGIST = "regist"
    val RETRIEVE_PASSWORD = "retrieve_password"
    val BIND_PHONE = "bind_phone"
  }

}
