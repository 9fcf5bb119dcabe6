/*
 * Declares reporting a group post by id through an ApiCallback.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.api.BaseApiClient.ApiCallback;

public interface GroupPostReportApi {

    void reportGroupPost(String postId, ApiCallback apiCallback);

}
