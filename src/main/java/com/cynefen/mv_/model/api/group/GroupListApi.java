/*
 * Declares group list queries as Rx Observables: the full list, a keyword search, lists by tag
 * with a skip count or by page with an offset, a uid's joined groups, and an update taking the
 * last Group held.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupAPiVO;

import rx.Observable;

public interface GroupListApi {

    Observable<GroupListApiVO> getGroupList();

    Observable<SearchGroupAPiVO> searchGroups(String word);

    Observable<GroupListApiVO> updateGroup(String uid, Group lastGroup);

    Observable<GroupListApiVO> getGroupListByTag(String tagId, String uid, int skip);

    Observable<GroupListApiVO> getGroupListPage(String uid, int offset);

    Observable<GroupListApiVO> getJoinedGroups(String uid);
}
