/*
 * Fetches relations and emits them as a RelationsApiVO through an RxJava Observable.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.connection.RelationsApiVO;

import rx.Observable;

public interface RelationsApi {

    Observable<RelationsApiVO> getRelations();

}
