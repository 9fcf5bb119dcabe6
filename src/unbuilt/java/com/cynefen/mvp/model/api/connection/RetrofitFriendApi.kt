/*
 * Implements FriendApi over Retrofit. Each method builds a signed form-field map with
 * SignedUrlBuilder and hands it to one POST endpoint of the nested Api interface. Every map is
 * built in the same order: the timestamp and uid pairs, then the call's own fields, then the
 * signature. The returned Observable goes straight back to the caller.
 */
package com.cynefen.mvp.model.api.connection

import com.alibaba.fastjson.JSON
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiSupportB
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

class RetrofitFriendApi : FriendApi {

    private val retrofitHolder: ApiSupportB = ApiSupportB()

    /**
     * With Kotlin property delegation, each read of api calls retrofitHolder's getValue to supply
     * the Api implementation.
     */
    private val api: Api by retrofitHolder

    interface Api {
        @POST("/connection/friendships/{targetUid}/create.json")
        @FormUrlEncoded
        fun createFriends(@Path("targetUid") targetUid: String, @FieldMap params: MutableMap<String, String>): Observable<BaseValue>

        @POST("/connection/friends.json")
        @FormUrlEncoded
        fun createFriendsInBulk(@FieldMap params: MutableMap<String, String>): Observable<BaseValue>

        @POST("/connection/friend/relation.json")
        @FormUrlEncoded
        fun changeFriendRelation(@FieldMap params: MutableMap<String, String>): Observable<BaseValue>
    }

    /**
     * targetUid goes into the URL path here, not into the form fields. Besides timestamp, uid and
     * signature, message and relation are the only body fields.
     */
    override fun createFriend(targetUid: String, message: String, relation: String): Observable<BaseValue> {
        val params = with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            addTrimString { "message" to message }
            addTrimString { "relation" to relation }
            addSignature().getParams()
        }
        return api.createFriends(targetUid, params)
    }

    override fun createFriendsInBulk(friends: List<FriendsPostApiVO>): Observable<BaseValue> {
        val params = with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            // The whole list is serialized to one JSON array string under the single field data.
            // An empty list still sends the field, as [].
            addTrimString { "data" to JSON.toJSONString(friends) }
            addSignature().getParams()
        }
        return api.createFriendsInBulk(params)
    }

    override fun changeRelation(targetUid: String, relation: String): Observable<BaseValue> {
        val params = with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            addTrimString { "relation" to relation }
            // Unlike createFriend, this call sends the target as the form field targetId rather
            // than in the path.
            addTrimString { "targetId" to targetUid }
            addSignature().getParams()
        }
        return api.changeFriendRelation(params)
    }
}
