/*
 * Declares one call that fetches a GroupPostListApiVO for the uid it is given.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;

import rx.Observable;

public interface GroupPostListByIdApi {

    Observable<GroupPostListApiVO> getPostsByGroupId(String uid);

}
