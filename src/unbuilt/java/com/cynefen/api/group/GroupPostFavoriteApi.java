/*
 * Declares favoriting a post by id, reporting through OkBaseApi's Callback.
 */
package com.cynefen.api.group;

import com.cynefen.api.OkBaseApi.Callback;

public interface GroupPostFavoriteApi {

    void favoritePost(String postId, Callback callback);
}
