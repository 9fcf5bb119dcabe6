/*
 * Calls two account-binding endpoints through a Retrofit service that RestClientFactory builds
 * once for each instance of this class. Reading the bindings sends only SignedUrlBuilder's default
 * params as a GET query. Binding a third party builds a form with uid, timestamp, provider, access
 * token and whichever open ids are present. It signs that form and posts it. Each method returns
 * the Retrofit Observable as it is, leaving subscription and threading to the caller.
 */
package com.cynefen.mv_.model.api.account.net

import com.cynefen.mv_.model.api.account.AccountBindingApi
import com.cynefen.mv_.model.dto.account.AccountBindingApiVO
import com.cynefen.mv_.model.dto.account.ThirdPartyBindingApiVO
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.QueryMap
import rx.Observable

class RetrofitAccountBindingApi : AccountBindingApi {
	
	private val restApi = RestClientFactory.createApiService(RestApi::class.java)
	
	interface RestApi {
		@GET("/account/bindings.json")
		fun getAccountBinding(@QueryMap params : Map<String, String>) : Observable<AccountBindingApiVO>
		
		@POST("/account/thirdparty.json")
		@FormUrlEncoded
		fun bindThirdPartyAccount(@FieldMap params : Map<String, String>) : Observable<ThirdPartyBindingApiVO>
	}

	override fun getAccountBinding(): Observable<AccountBindingApiVO> {
		return restApi.getAccountBinding(SignedUrlBuilder.defaultParams())
	}
	
	override fun bindThirdParty(provider: String, accessToken : String, qqOpenId : String?, wechatOpenId : String?): Observable<ThirdPartyBindingApiVO> {
		val builder = SignedUrlBuilder().addUid()
				.addTimestamp()
		with(builder) {
			put("provider" to provider)
			put("access" to accessToken)
			// A null open id is left out of the form rather than sent empty, so the server only
			// sees the platform ids the caller supplied.
			if (qqOpenId != null) put("openid4qqt" to qqOpenId)
			if (wechatOpenId != null) put("openid4wechat" to wechatOpenId)
			// sign() runs after every put, so all the fields above are already in the builder when
			// it is signed.
			sign()
		}
		return restApi.bindThirdPartyAccount(builder.getParams())
	}
}
