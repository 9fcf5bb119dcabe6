/*
 * Declares one call that fetches groups together with their categories as an Observable.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;

import rx.Observable;

public interface GroupWithCategoryApi {

    Observable<GroupWithCategoryApiVO> getGroupsWithCategory();

}
