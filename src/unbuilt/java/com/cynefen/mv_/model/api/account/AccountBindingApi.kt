package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.account.AccountBindingApiVO
import com.cynefen.mv_.model.dto.account.ThirdPartyBindingApiVO
import rx.Observable

/**
 * Reads the account's bindings, and binds a third party from token, code, openId and type.
 */
interface AccountBindingApi {

    fun getAccountBinding2(): Observable<AccountBindingApiVO>

    fun bindThirdParty(token: String, code: String, openId: String, type: String): Observable<ThirdPartyBindingApiVO>

}
