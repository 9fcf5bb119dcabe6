/*
 * Removes the friend with the given string id and emits a BaseValue result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface FriendDeleteApi {

    Observable<BaseValue> deleteFriend(String friendId);

}
