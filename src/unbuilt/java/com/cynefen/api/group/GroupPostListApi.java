/*
 * Declares loading and searching group posts: all posts, by flag, a page from a URL, posts of one
 * group by slug, and filtered posts.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

public interface GroupPostListApi {
    /**
     * Like every member of an interface, these nested callbacks are implicitly public and static
     * even without the modifiers.
     */
    interface SearchCallback {
        void onSuccess(List<GroupPost> groupPosts, List<GroupPost> followGroupPosts, String keyword, int page);

        void onError(String errMsg);
    }

    interface Callback {

        void onSuccess(List<GroupPost> groupPosts, int page);

        void onError(String errMsg);
    }

    void getPosts(Callback callback);

    /**
     * This and the other flag-based loaders take a boxed Boolean, which can be null, plus a
     * GroupPost reference to go with it.
     */
    void getPostsByFlag(Boolean isFollow, GroupPost groupPost, Callback callback);

    void getPostsPage(String url, int page, Callback callback);

    void getGroupPosts(String slug, Callback callback);

    void getPostsOfGroup(String slug, Boolean isFollow, GroupPost lastGroupPostId, Callback callback);

    void getFilteredPosts(Boolean isProblem, GroupPost lastTopicId, Callback callback);

    void searchPosts(SearchCallback callback);

    void searchGroupPosts(String url, SearchCallback callback);
}
