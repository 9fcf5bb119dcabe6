/*
 * Declares the post feed calls as Observables: a first fetch, and one taking the last GroupPost
 * already loaded.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;

import rx.Observable;

/**
 * 动态
 */
public interface GroupPostFeedApi {

    Observable<GroupPostListApiVO> getPostFeed();

    Observable<GroupPostListApiVO> getPostFeedFrom(GroupPost lastPost);
}
