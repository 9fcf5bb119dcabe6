/*
 * Contract for fetching the handpicked group advertisement as an Observable.
 */
package com.cynefen.mv_.model.api.ad;

import com.cynefen.mv_.model.dto.ad.GroupHandpickAd;

public interface GroupHandpickAdApi {

    /**
     * Fetch group handpick ad.
     */
    rx.Observable<GroupHandpickAd> fetchHandpickAd();
}
