/*
 * Rx contract that fetches a single Group by its id.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.Group;

import rx.Observable;

public interface  GroupDetailApi {

    Observable<Group> getGroup(String groupId);
}
