/*
 * Declares deleting a comment by URL, reporting through OkBaseApi's Callback with its onStart,
 * onError and onSuccess.
 */
package com.cynefen.api.group;

import com.cynefen.api.OkBaseApi.Callback;

public interface GroupPostCommentDeleteApi {

    void deleteComment(String groupUrl, Callback callback);
}
