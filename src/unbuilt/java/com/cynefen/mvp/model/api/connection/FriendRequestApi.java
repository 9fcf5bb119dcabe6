/*
 * Sends a friend request to the user with the given id and emits a BaseValue result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface FriendRequestApi {

    Observable<BaseValue> sendFriendRequest(String userId);

}
