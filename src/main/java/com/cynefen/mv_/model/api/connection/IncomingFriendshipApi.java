/*
 * Reads incoming friendship items and dismisses them. A friend request or a relation change is
 * dismissed by its request id, and a recommendation by target uid; each delete answers with a
 * BaseValue.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;

import rx.Observable;

public interface IncomingFriendshipApi {
    public Observable<IncomingFriendshipApiVO> getIncomingFriendship();
    public Observable<BaseValue> deleteFriendRequest(String requestId);
    public Observable<BaseValue> deleteRecommend(String targetUid);
    public Observable<BaseValue> deleteRelationChange(String requestId);
}
