/*
 * Declares group listing: all groups, a page from a URL, by category, groups related to a given
 * group, and keyword search, either plain or paged by URL.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.Group;

import java.util.List;

public interface GroupListApi {

    /**
     * Search results arrive as two group lists together with the keyword and a page number,
     * whereas the plain Callback gets a single list and a page number.
     */
    public interface SearchCallback {
        void onSuccess(List<Group> groupList, List<Group> followGroupList, String keyword, int page);

        void onError(String errMsg);
    }

    public interface Callback {

        void onSuccess(List<Group> groups, int page);

        void onError(String errMsg);
    }

    void getGroups(Callback callback);

    void getGroupsPage(String url, int page, Callback callback);

    void getGroupsByCategory(String categoryUrl, Callback callback);

    void searchGroups(String keyword, SearchCallback callback);

    void getRelatedGroups(String groupSlug, Group group, Callback callback);

    void searchGroupsPage(String url, String keyword, int page, Callback callback);

    void searchGroupsByKeyword(String keyword, String url, Callback callback);
}
