/*
 * Declares fetching one post comment from a URL, reporting only success or an error message.
 */
package com.cynefen.api.group;

public interface GroupPostCommentItemApi {

    public interface Callback {

        void onSuccess();

        void onError(String errMsg);
    }

    void getComment(String url, Callback callback);
}
