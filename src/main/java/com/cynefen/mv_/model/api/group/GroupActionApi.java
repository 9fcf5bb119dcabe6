/*
 * Declares group membership calls: joining one group, joining several passed as one string, and
 * quitting one.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupActionApi {
    Observable<BaseValue> joinGroup(String groupId);

    Observable<BaseValue> joinGroups(String groupIds);

    Observable<BaseValue> quitGroup(String groupId);
}
