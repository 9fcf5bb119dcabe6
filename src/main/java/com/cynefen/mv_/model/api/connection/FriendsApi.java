/*
 * Fetches the friends list, delivered as a single FriendsApiVO Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.FriendsApiVO;

import rx.Observable;

public interface FriendsApi {
    public Observable<FriendsApiVO> getFriends();
}
