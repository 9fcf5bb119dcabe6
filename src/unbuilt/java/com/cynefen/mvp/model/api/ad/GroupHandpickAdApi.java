/*
 * Fetches a GroupHandpickAd and returns it wrapped in an RxJava Observable.
 */
package com.cynefen.mvp.model.api.ad;

import com.cynefen.mv_.model.dto.ad.GroupHandpickAd;

import rx.Observable;

public interface GroupHandpickAdApi {

    Observable<GroupHandpickAd> getGroupHandpickAd();

}
