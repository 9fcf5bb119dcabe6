/*
 * Lists incoming friendship requests and accepts, rejects or ignores one of them by its id. Each
 * of the three actions emits a BaseValue result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;

import rx.Observable;

public interface IncomingFriendshipApi {

    Observable<IncomingFriendshipApiVO> getIncomingFriendships();

    Observable<BaseValue> acceptFriendship(String id);

    Observable<BaseValue> rejectFriendship(String id);

    Observable<BaseValue> ignoreFriendship(String id);

}
