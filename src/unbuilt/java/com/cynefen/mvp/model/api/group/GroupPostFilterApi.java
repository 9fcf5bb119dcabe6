/*
 * Rx contract that lists posts filtered by a sort key string.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import rx.Observable;

public interface GroupPostFilterApi {

    Observable<GroupPostListApiVO> filterPosts(String sortBy);
}
