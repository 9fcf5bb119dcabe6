/*
 * Declares fetching recommended posts for a group slug, delivered as a single list or an error
 * message.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

public interface GroupPostRecommendApi {

    public interface Callback {

        void onSuccess(List<GroupPost> groupPostList);

        void onError(String errMsg);
    }

    void getRecommendedPosts(String slug, Callback callback);

}
