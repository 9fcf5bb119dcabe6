/*
 * Fetches interested phone entries as an InterestedPhoneApiVO wrapped in an Observable.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InterestedPhoneApiVO;

import rx.Observable;

public interface InterestedPhoneApi {

    Observable<InterestedPhoneApiVO> getInterestedPhones();
}
