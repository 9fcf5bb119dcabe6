/*
 * Deletes one group post by sending a signed DELETE whose path embeds the post id.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.group.GroupPostCallbackApi;

public class GroupPostDeleteApi extends BaseApi implements GroupPostCallbackApi {

    @Override
    public void deletePost(String postId, ApiCallback apiCallback) {
        // It has the same shape as the comment delete: the URI comes first, then timestamp, uid
        // and signature, with null passed as the DELETE's second argument.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().setUri(ApiUrls.buildFormattedApiUrl("/group/post/%s.json", postId))
                .addTimestamp().addUid().addSignature();
        execute(buildDelete(urlBuilder.build(), null), apiCallback);
    }
}
