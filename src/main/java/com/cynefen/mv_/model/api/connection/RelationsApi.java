/*
 * Single read with no parameters, returning RelationsApiVO through an RxJava Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.connection.RelationsApiVO;

import rx.Observable;

public interface RelationsApi {
    /**
     * 获取朋友关系列表
     */
    public Observable<RelationsApiVO> getRelations();
}
