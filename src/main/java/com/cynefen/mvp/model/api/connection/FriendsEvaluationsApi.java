/*
 * Reads, submits and updates friend evaluations, and every call emits a FriendsEvaluationsApiVO.
 * Single evaluations are addressed by a string id, and an update pairs that id with the new
 * FriendsEvaluations data.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;

import rx.Observable;

public interface FriendsEvaluationsApi {

    Observable<FriendsEvaluationsApiVO> getFriendsEvaluations();

    Observable<FriendsEvaluationsApiVO> submitFriendsEvaluations(FriendsEvaluations friendsEvaluations);

    Observable<FriendsEvaluationsApiVO> getFriendsEvaluationsById(String id);

    Observable<FriendsEvaluationsApiVO> updateFriendsEvaluations(String id, FriendsEvaluations friendsEvaluations);

}
