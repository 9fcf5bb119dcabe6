/*
 * Rx contract that fetches groups with their category data as one GroupWithCategoryApiVO.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupWithCategoryApiVO;

import rx.Observable;

public interface GroupWithCategoryApi {

    Observable<GroupWithCategoryApiVO> getGroupsWithCategory();
}
