/*
 * Accepts either a friend request or a relation-change request by id; each call answers with a
 * BaseValue.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface FriendRequestApi {
    /**
     * 同意交友请求
     */
    public Observable<BaseValue> passFriendRequest(String acceptId);
    public Observable<BaseValue> passRelationChange(String acceptId);
}
