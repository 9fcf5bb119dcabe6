/*
 * Deletes a group post with a signed DELETE to /group/post/{postId}.json, sent with no body and
 * queued with the caller's callback.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupPostDeleteApi;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;

public class GroupPostDetailApi extends BaseApiClient implements GroupPostDeleteApi{


    @Override
    public void deleteGroupPost(String postId, ApiCallback callback) {
        // Only uid and timestamp are signed; the post id travels in the path.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().setUri(ApiUrls.buildFormattedUrl("/group/post/%s.json", postId))
                .addUid().addTimestamp();
        enqueue(buildDeleteRequest(urlBuilder.sign().getBuilder().build(), null), callback);
    }
}
