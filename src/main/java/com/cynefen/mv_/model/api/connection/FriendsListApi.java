/*
 * Fetches the interested-friends data as one InterestedApiVO Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InterestedApiVO;

import rx.Observable;

public interface FriendsListApi {
    public Observable<InterestedApiVO> getInterested();
}
