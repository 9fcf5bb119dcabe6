/*
 * Ends the friendship with targetUid and answers with a BaseValue Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface DeleteFriendApi {
    Observable<BaseValue> deleteFriend(String targetUid);
}
