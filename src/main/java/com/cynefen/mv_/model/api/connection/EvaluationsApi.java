/*
 * Reads pages of evaluations, either the caller's own or those of targetUid. The overloads without
 * a FriendsEvaluations fetch a first page. Passing one fetches a further page from the point that
 * item marks.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;

import rx.Observable;

public interface EvaluationsApi {
    Observable<FriendsEvaluationsApiVO> getEvaluations();
    Observable<FriendsEvaluationsApiVO> getEvaluations(FriendsEvaluations evaToken);
    Observable<FriendsEvaluationsApiVO> getOtherEvaluations(String targetUid);
    Observable<FriendsEvaluationsApiVO> getOtherEvaluations(String targetUid, FriendsEvaluations evaToken);
}
