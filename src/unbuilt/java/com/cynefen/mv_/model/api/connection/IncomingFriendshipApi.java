package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;

import rx.Observable;

public interface IncomingFriendshipApi {
    /**
     * Lists incoming entries. The delete calls below remove single requests or recommendations.
     */
    public Observable<IncomingFriendshipApiVO> getIncomingFriendship2();
    public Observable<BaseValue> deleteFriendRequest2(String requestId);
    public Observable<BaseValue> deleteRecommend2(String targetUid);
    /**
     * The id goes out as the request_id parameter.
     */
    public Observable<BaseValue> deleteRelationChange(String requestId);
}
