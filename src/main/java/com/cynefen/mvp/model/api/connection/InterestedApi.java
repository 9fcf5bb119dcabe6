/*
 * Fetches the interested list as an InterestedApiVO wrapped in an RxJava Observable.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.InterestedApiVO;

import rx.Observable;

public interface InterestedApi {

    Observable<InterestedApiVO> getInterested();
}
