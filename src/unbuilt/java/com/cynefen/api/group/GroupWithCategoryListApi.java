/*
 * Declares fetching a single list of groups, delivered to onSuccess, or an error message on
 * failure.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.Group;

import java.util.List;

public interface GroupWithCategoryListApi {
    public interface Callback {

        void onSuccess(List<Group> groups);

        void onError(String errMsg);
    }

    void getGroupsWithCategory(Callback callback);
}
