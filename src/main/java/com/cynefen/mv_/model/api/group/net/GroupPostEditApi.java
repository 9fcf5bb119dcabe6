/*
 * Saves edits to an existing post as a multipart POST to /group/post/{postId}.json. The new
 * subject and content are signed together with the ids of the removed images. They are sent with
 * freshly compressed images.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupPostDraftApi;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.MultipartBuilder;
import com.cynefen.g.version.ImageCompressor;

import java.io.File;

public class GroupPostEditApi extends BaseApiClient implements GroupPostDraftApi {

    /**
     * The post being edited, set once and used in the URL of each publish.
     */
    private String postId;

    public GroupPostEditApi(String postId) {
        this.postId = postId;
    }


    @Override
    public void publishGroupPost(GroupPostInfo postInfo, ApiCallback callback) {
        // deleteImages carries the value that Image.getDeletedIds builds from postInfo's deleted
        // images. Files to upload come separately from getImages().
        SignedUrl urlBuilder = new SignedUrlBuilder().addUid()
                .putParam("subject", postInfo.getSubject())
                .putParam("content", postInfo.getContent())
                .putParam("deleteImages", Image.getDeletedIds(postInfo.getDeletedImages())).addTimestamp().sign();
        File[] images = ImageCompressor.compressPaths(postInfo.getImages());
        enqueue(buildPostRequest(ApiUrls.buildFormattedUrl("/group/post/%s.json", postId), MultipartBuilder.buildMultipart(urlBuilder.getParams(), images)), callback);
    }
}
