/*
 * Contract for loading the internship intention list as an Observable.
 */
package com.cynefen.mv_.model.api.internship;

import com.cynefen.mv_.model.dto.IntentionApiVO;

import rx.Observable;

public interface InternshipIntentionListApi {

    Observable<IntentionApiVO> getIntentionList();
}
