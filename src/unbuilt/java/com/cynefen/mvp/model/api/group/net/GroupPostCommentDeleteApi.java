/*
 * Deletes one group post comment by sending a signed DELETE to a path that embeds the comment id.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.group.GroupCallbackApi;

public class GroupPostCommentDeleteApi extends BaseApi implements GroupCallbackApi {

    @Override
    public void deleteComment(String commentId, ApiCallback apiCallback) {
        // The URI is set first, then timestamp, uid and signature, and buildDelete receives null
        // as its second argument.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().setUri(ApiUrls.buildFormattedApiUrl("/group/post/comment/%s.json", commentId))
                .addTimestamp().addUid().addSignature();
        execute(buildDelete(urlBuilder.build(), null), apiCallback);
    }
}
