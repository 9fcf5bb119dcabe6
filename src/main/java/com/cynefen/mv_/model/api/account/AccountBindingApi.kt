package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.account.AccountBindingApiVO
import com.cynefen.mv_.model.dto.account.ThirdPartyBindingApiVO
import rx.Observable

/**
 * Reads the account's bindings, and binds a third party from provider, access token and open ids.
 */
interface AccountBindingApi {

    fun getAccountBinding(): Observable<AccountBindingApiVO>

    fun bindThirdParty(provider: String, accessToken: String, qqOpenId: String?, wechatOpenId: String?): Observable<ThirdPartyBindingApiVO>

}
