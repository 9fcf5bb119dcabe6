/*
 * Fetches the friend list wrapped in an Observable of FriendsApiVO.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.FriendsApiVO;

import rx.Observable;

public interface FriendsApi {

    Observable<FriendsApiVO> getFriends();

}
