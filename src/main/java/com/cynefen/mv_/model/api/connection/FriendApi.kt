/*
 * Declares the remote friendship operations: requesting one friend with a message and relation,
 * creating several at once, and changing an existing relation, each answering with an Observable
 * of BaseValue.
 */
package com.cynefen.mv_.model.api.connection

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import rx.Observable

interface FriendApi {

    /* Remote API */

    fun createFriend(targetUid: String, message: String, relation: String): Observable<BaseValue>
    fun createFriendsInBulk(friends: List<FriendsPostApiVO>): Observable<BaseValue>

    fun changeFriendRelation(targetUid: String, relation: String): Observable<BaseValue>
}
