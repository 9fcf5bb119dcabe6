/*
 * Fetches invitations and emits them as an InvitationApiVO through an RxJava Observable.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InvitationApiVO;

import rx.Observable;

public interface InvitationApi {

    Observable<InvitationApiVO> getInvitations();
}
