/*
 * Declares fetching a single group's information, with a separate onEmpty outcome alongside
 * success and error.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.Group;

public interface GroupInfoApi {
    public interface Callback {
        void onSuccess(Group group);
        void onError(String errMsg);
        void onEmpty();
    }
    void getGroupInfo(Callback callback);
}
