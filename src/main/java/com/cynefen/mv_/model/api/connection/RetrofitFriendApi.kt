/*
 * Implements FriendApi by posting form-encoded, signed fields to the connection endpoints. Each
 * method fills a SignedUrlBuilder with a timestamp, the uid and its own fields. It then signs the
 * builder and hands the params map to a Retrofit call as the form body, returning that call's
 * Observable unchanged. A new service instance comes from RestClientFactory on every call, so the
 * methods share no per-request state.
 */
package com.cynefen.mv_.model.api.connection

import com.alibaba.fastjson.JSON
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

class RetrofitFriendApi : FriendApi {

    private val httpClient = ApiServiceDelegate()

    /**
     * The target uid travels in the URL path, while message and relation join timestamp and uid as
     * form fields.
     */
    override fun createFriend(targetUid: String, message: String, relation: String): Observable<BaseValue> {
        val restApi = restApi()
        val signedBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope {
                "message" to message
            }
            putWithScope {
                "relation" to relation
            }
        }
        return restApi.createFriends(targetUid, signedBuilder.sign().params)
    }

    /**
     * The whole list is serialized with fastjson into one JSON string sent as the data field, so
     * an empty list still sends a request, with data set to "[]".
     */
    override fun createFriendsInBulk(friends: List<FriendsPostApiVO>): Observable<BaseValue> {
        val restApi = restApi()
        val signedBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope {
                "data" to JSON.toJSONString(friends)
            }
        }
        return restApi.createFriendsInBulk(signedBuilder.sign().params)
    }

    /**
     * Unlike createFriend, the target uid is sent here as the targetId form field rather than as a
     * path segment.
     */
    override fun changeFriendRelation(targetUid: String, relation: String): Observable<BaseValue> {
        val restApi = restApi()
        val signedBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope {
                "relation" to relation
            }
            putWithScope {
                "targetId" to targetUid
            }
        }
        return restApi.changeFriendRelation(signedBuilder.sign().params)
    }

    /**
     * Builds a fresh Retrofit service for each request instead of keeping one in a field.
     */
    private fun restApi(): Api {
        return RestClientFactory.createApiService(Api::class.java)
    }

    interface Api {

        @FormUrlEncoded
        @POST("/connection/friendships/{targetUid}/create.json")
        fun createFriends(@Path("targetUid") targetUid: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/connection/friends.json")
        fun createFriendsInBulk(@FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/connection/friend/relation.json")
        fun changeFriendRelation(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }
}
