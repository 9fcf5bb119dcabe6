/*
 * Posts a comment on the post whose id was given at construction, as a multipart request that
 * carries the signed text parameters and the compressed image files. The caller gets the result
 * only through the callback passed to execute.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.common.dialog.ImageCompressor;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.RequestBodies;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.group.GroupPostDraftApi;
import com.cynefen.mvp.model.dto.draft.GroupPostInfo;

import java.io.File;

public class GroupPostCommentApi extends BaseApi implements GroupPostDraftApi {

    private String postId;

    public GroupPostCommentApi(String postId) {
        this.postId = postId;
    }

    @Override
    public void submit(GroupPostInfo commentInfo, ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("content", commentInfo.getContent())
                .addSignature();

        // Images are compressed before upload. The signed parameter map, not a built URL, goes
        // into the multipart body, while the post id fills the path.
        File[] compressImages = ImageCompressor.compressFiles(commentInfo.getImages());
        execute(buildPost(ApiUrls.buildFormattedApiUrl("/group/post/%s/comment.json", postId),
                RequestBodies.buildMultipartBody(urlBuilder.getParams(), compressImages)), apiCallback);
    }
}
