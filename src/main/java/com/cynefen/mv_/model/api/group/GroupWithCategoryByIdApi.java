/*
 * Declares one call that fetches a GroupWithCategoryApiVO for a single uid.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;

import rx.Observable;

public interface GroupWithCategoryByIdApi {

    Observable<GroupWithCategoryApiVO> getGroupWithCategory(String uid);

}
