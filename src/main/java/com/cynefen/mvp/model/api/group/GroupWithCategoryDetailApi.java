/*
 * Rx contract that fetches one group together with its category data, looked up by group id.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;

import rx.Observable;

public interface GroupWithCategoryDetailApi {

    Observable<GroupWithCategoryApiVO> getGroupWithCategory(String groupId);
}
