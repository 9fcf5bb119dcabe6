/*
 * Rx contract that removes a group by id and emits a BaseValue.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupRemoveApi {

    Observable<BaseValue> removeGroup(String groupId);
}
