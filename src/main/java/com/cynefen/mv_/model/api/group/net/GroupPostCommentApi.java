/*
 * Posts a comment with optional images as one multipart POST to
 * /group/post/{groupId}/comment.json, queued with the callback. The body carries signed content
 * parameters and compressed image files.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupPostDraftApi;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.MultipartBuilder;
import com.cynefen.g.version.ImageCompressor;

import java.io.File;

public class GroupPostCommentApi extends BaseApiClient implements GroupPostDraftApi {

    /**
     * This value fills the %s in /group/post/%s/comment.json for every publish.
     */
    private String groupId;

    public GroupPostCommentApi(String groupId) {
        this.groupId = groupId;
    }


    @Override
    public void publishGroupPost(GroupPostInfo postInfo, ApiCallback callback) {
        // Only content is signed and sent here, so any subject in postInfo is not used.
        SignedUrl urlBuilder = new SignedUrlBuilder().addUid().putParam("content", postInfo.getContent()).addTimestamp().sign();

        File[] images = ImageCompressor.compressPaths(postInfo.getImages());

        enqueue(buildPostRequest(ApiUrls.buildFormattedUrl("/group/post/%s/comment.json", groupId), MultipartBuilder.buildMultipart(urlBuilder.getParams(), images)), callback);
    }
}
