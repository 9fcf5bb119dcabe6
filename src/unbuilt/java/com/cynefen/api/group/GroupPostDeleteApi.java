/*
 * Declares deleting a post by id, reporting through OkBaseApi's Callback.
 */
package com.cynefen.api.group;

import com.cynefen.api.OkBaseApi.Callback;

public interface GroupPostDeleteApi {

    void deletePost(String postId, Callback callback);
}
