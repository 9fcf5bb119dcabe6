/*
 * Declares fetching one post by URL; unlike the other callbacks here, onError also takes an int
 * resource id besides the message.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPost;

public interface GroupPostApi{
    public interface Callback{

        void onSuccess(GroupPost groupPost);

        void onError(int resId, String errMsg);
    }

    void getPost(String url, Callback callback);

}
