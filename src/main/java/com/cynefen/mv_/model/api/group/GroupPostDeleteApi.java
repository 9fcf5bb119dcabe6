/*
 * Declares deleting a group post by id, reporting through an ApiCallback.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.api.BaseApiClient.ApiCallback;

public interface GroupPostDeleteApi {

    void deleteGroupPost(String postId, ApiCallback apiCallback);

}
