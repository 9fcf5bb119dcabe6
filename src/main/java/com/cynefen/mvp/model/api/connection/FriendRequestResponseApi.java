/*
 * Accepts or rejects a pending friend request by its id; both calls return an Observable of a
 * BaseValue result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface FriendRequestResponseApi {

    Observable<BaseValue> acceptFriendRequest(String friendRequestId);

    Observable<BaseValue> rejectFriendRequest(String friendRequestId);

}
