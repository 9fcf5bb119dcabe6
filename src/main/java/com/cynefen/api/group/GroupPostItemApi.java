/*
 * Declares liking, unliking and loading a post by its id; each reports only success or an error
 * message.
 */
package com.cynefen.api.group;

public interface GroupPostItemApi {

    public interface Callback {

        void onSuccess();

        void onError(String errMsg);
    }

    void likePostItem(String postId, Callback callback);
    void unlikePostItem(String postId, Callback callback);
    void loadPostItem(String postId, Callback callback);
}
