/*
 * Logs in with user, password and cid, emitting a Login result.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.Login
import rx.Observable

interface LoginApi {
    fun login(user: String, password: String, cid: String): Observable<Login>
}
