/*
 * Rx contract that fetches group categories wrapped in one GroupCategoryApiVo.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupCategoryApiVo;

import rx.Observable;

public interface GroupCategoryApi {

    Observable<GroupCategoryApiVo> getCategories();
}
