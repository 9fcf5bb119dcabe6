/*
 * Single read-only call, returned as an RxJava Observable of InvitationApiVO.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InvitationApiVO;

import rx.Observable;

public interface InvitationApi {
    /**
     * 获取邀请文案
     */
    public Observable<InvitationApiVO> getInvitation();
}
