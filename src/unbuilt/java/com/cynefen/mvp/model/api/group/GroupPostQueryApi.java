/*
 * Rx contract that queries posts by keyword, with an overload that also takes a GroupPost used as
 * a filter.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import rx.Observable;

public interface GroupPostQueryApi {

    Observable<GroupPostListApiVO> queryPosts(String keyWord);

    Observable<GroupPostListApiVO> queryPosts(String keyWord, GroupPost filter);
}
