/*
 * Rx contract over group lists: all groups, a keyword page, category lookup with a sort key, a
 * user's own groups, a search and an update. All but searchGroups emit GroupListApiVO.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.Group;
import com.cynefen.mvp.model.dto.group.GroupListApiVO;
import com.cynefen.mvp.model.dto.group.SearchGroupAPiVO;

import rx.Observable;

public interface GroupListApi {

    Observable<GroupListApiVO> getGroups();

    Observable<SearchGroupAPiVO> searchGroups(String userId);

    /**
     * The final on page has no effect on implementations, which may declare the parameter either
     * way.
     */
    Observable<GroupListApiVO> getGroupsPage(String keyword, final int page);

    Observable<GroupListApiVO> updateGroup(String groupId, Group group);

    Observable<GroupListApiVO> getGroupsByCategory(String groupId, String sortBy);

    Observable<GroupListApiVO> getMyGroups(String groupId);
}
