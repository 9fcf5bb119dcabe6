/*
 * Declares a single call that emits intention data through an Observable.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.IntentionApiVO;

import rx.Observable;

public interface IntentionApi {
    Observable<IntentionApiVO> getIntention();
}
