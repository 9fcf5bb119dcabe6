/*
 * Declares one call that fetches the group categories as an Observable.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupCategoryApiVo;

import rx.Observable;

public interface GroupCategoryApi {

    Observable<GroupCategoryApiVo> getGroupCategories();

}
