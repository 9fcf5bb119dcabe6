/*
 * Declares reading the top posts and setting a post as top; both report through the same callback
 * with a post list or an error.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

public interface GroupTopApi {

    public interface Callback {

        void onSuccess(List<GroupPost> groupPosts);

        void onError(String errMsg);
    }

    void getTopPosts(Callback callback);

    void setTopPost(GroupPost groupPost, Callback callback);
}
