/*
 * Declares one call that fetches a single Group by its id.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.Group;

import rx.Observable;

public interface GroupDetailApi {

    Observable<Group> getGroup(String groupId);

}
