/*
 * Single read that delivers interested-phone data as an InterestedPhoneApiVO Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InterestedPhoneApiVO;

import rx.Observable;

public interface InterestedPhoneApi {
    Observable<InterestedPhoneApiVO> getInterestedPhone();

}
