/*
 * Declares fetching the list of group categories, which is delivered to onSuccess, or an error
 * message on failure.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupCategory;

import java.util.List;

public interface GroupCategoryInfoApi {
    public interface Callback {

        void onSuccess(List<GroupCategory> groups);

        void onError(String errMsg);
    }

    void getCategoryInfo(Callback callback);
}
