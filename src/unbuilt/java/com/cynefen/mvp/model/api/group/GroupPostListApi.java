/*
 * Rx contract for post lists: all posts, posts of one group, a group's posts paged by int, and
 * variants filtered by a hasElite flag plus a GroupPost used as a filter. The two search methods
 * emit SearchGroupPostAPiVO, and the rest emit GroupPostListApiVO.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;
import com.cynefen.mvp.model.dto.group.SearchGroupPostAPiVO;

import rx.Observable;

public interface GroupPostListApi {

    Observable<GroupPostListApiVO> getPosts();

    /**
     * hasElite is a boxed Boolean, so callers can pass null; what null means is left to
     * implementations.
     */
    Observable<GroupPostListApiVO> getPostsFiltered(Boolean hasElite, GroupPost post);

    Observable<GroupPostListApiVO> getPostsOfGroup(String groupId);

    Observable<GroupPostListApiVO> getPostsByPage(String groupId, int page);

    Observable<GroupPostListApiVO> getPostsOfGroupFiltered(String groupId, Boolean hasElite, GroupPost post);

    Observable<SearchGroupPostAPiVO> searchPosts();

    Observable<GroupPostListApiVO> getPostsByFilter(Boolean hasElite, GroupPost post);

    Observable<SearchGroupPostAPiVO> searchPostsOfGroup(String postId);
}
