/*
 * Declares group post list and search queries as Rx Observables: all posts, a page for a uid and
 * pageSize, searches with and without a keyword, and lists by group, filtered, or from followed
 * groups.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupPostAPiVO;

import rx.Observable;

public interface GroupPostListApi {

    Observable<GroupPostListApiVO> getAllGroupPosts();

    Observable<GroupPostListApiVO> getGroupPostsPage(String uid, int pageSize);

    Observable<SearchGroupPostAPiVO> searchGroupPosts();

    Observable<SearchGroupPostAPiVO> searchGroupPostsByKeyword(String word);

    /**
     * The filter is a boxed Boolean, so null is a legal argument at the type level here and in the
     * two other filtered variants below.
     */
    Observable<GroupPostListApiVO> getGroupPosts(Boolean filter, GroupPost groupPost);

    Observable<GroupPostListApiVO> getGroupPostsByGroup(String groupId);

    Observable<GroupPostListApiVO> getGroupPostsFiltered(String groupId, Boolean filter, GroupPost groupPost);

    Observable<GroupPostListApiVO> getFollowedGroupPosts(Boolean filter, GroupPost groupPost);

}
