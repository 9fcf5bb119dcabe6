/*
 * Rx contract for group membership by group id: join, quit, or cancel joining. Each call emits a
 * BaseValue.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupActionApi {

    Observable<BaseValue> joinGroup(String groupId);

    Observable<BaseValue> quitGroup(String groupId);

    Observable<BaseValue> cancelJoin(String groupId);
}
