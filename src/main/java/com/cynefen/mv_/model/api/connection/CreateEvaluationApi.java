/*
 * Posts one evaluation's text content for the user given by uid.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface CreateEvaluationApi {
    Observable<BaseValue> createEvaluation(String uid, String content);
}
