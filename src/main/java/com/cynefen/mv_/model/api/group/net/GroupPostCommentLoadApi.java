/*
 * Sends a signed DELETE for one group-post comment, with the id in the path, and hands the outcome
 * to the callback.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupPostReportApi;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;

public class GroupPostCommentLoadApi extends BaseApiClient implements GroupPostReportApi {


    @Override
    public void reportGroupPost(String commentId, ApiCallback callback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().setUri(ApiUrls.buildFormattedUrl("/group/post/comment/%s.json", commentId)).addUid().addTimestamp();
        // The URI was set on the builder before signing, and the request goes out with a null
        // body.
        enqueue(buildDeleteRequest(urlBuilder.sign().getBuilder().build(), null), callback);
    }
}
