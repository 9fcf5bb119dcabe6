/*
 * Rx contract that reads recommended posts or submits a GroupPost through recommendPosts; both
 * calls emit GroupPostListApiVO.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import rx.Observable;

public interface GroupPostRecommendApi {

    Observable<GroupPostListApiVO> getRecommendedPosts();

    Observable<GroupPostListApiVO> recommendPosts(GroupPost post);
}
