/*
 * Declares the friend calls: adding one friend, adding many at once and changing a relation. Each
 * returns an Observable of BaseValue.
 */
package com.cynefen.mvp.model.api.connection

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import rx.Observable

interface FriendApi {
    fun createFriend(targetUid: String, message: String, relation: String): Observable<BaseValue>
    fun createFriendsInBulk(friends: List<FriendsPostApiVO>): Observable<BaseValue>
    fun changeRelation(targetUid: String, relation: String): Observable<BaseValue>
}
