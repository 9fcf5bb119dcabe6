/*
 * Posts an access-log payload as a signed form to /behavior.json through a Retrofit interface from
 * ApiServiceDelegate. sendAccessLog fills a SignedUrlBuilder with timestamp and uid pairs, then
 * passes AccessLogFieldMapper to putWithScope, and the mapper supplies the pair ("data", payload).
 * The profile store's isProfileComplete flag picks between sign() and signAnonymously().
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.database.ProfileStore
import com.cynefen.mv_.model.dto.common.BehaviorApiVO
import com.cynefen.support.QueryScope
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitAccessLogApi : BehaviorApi {

    override fun sendAccessLog(data: String): Observable<BehaviorApiVO> {
        // The profile store is read from the application on each call and is used both by the
        // mapper and by the signing choice below.
        val profileStore = CynefenApplication.instance.logicHelper.profileStore
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        builder.putWithScope(init = AccessLogFieldMapper(data, profileStore))
        return api.syncAccessLog(
                if (profileStore.isProfileComplete) {
                    builder.sign().build().params
                } else {
                    builder.signAnonymously().build().params
                }
        );
    }

    private val api: Api by ApiServiceDelegate()

    private class AccessLogFieldMapper(private val data: String,
                                       private val profile: ProfileStore) : Function1<QueryScope, Pair<String, String>> {
        override fun invoke(scope: QueryScope): Pair<String, String> {
            return toFormFields(scope)
        }

        /**
         * 生成访问日志记录请求的表单参数
         */
        fun toFormFields(scope: QueryScope): Pair<String, String> {
            return Pair("data", data);
        }
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/behavior.json")
        fun syncAccessLog(@FieldMap params: Map<String, String>): Observable<BehaviorApiVO>

    }


}
