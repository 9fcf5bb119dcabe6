/*
 * Removes one evaluation by its id and answers with a BaseValue.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface DeleteEvaluationApi {
    Observable<BaseValue> deleteEvaluation(String evaId);
}
