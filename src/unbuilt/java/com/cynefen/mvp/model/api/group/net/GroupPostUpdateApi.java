/*
 * Edits the post whose id was given at construction by posting the new subject and content, the
 * ids of removed images and any newly attached image files in one multipart request. It implements
 * the same draft submit contract as the create submitter, so either one can back a caller of that
 * interface.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.common.dialog.ImageCompressor;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.RequestBodies;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.group.GroupPostDraftApi;
import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.mvp.model.dto.draft.GroupPostInfo;

import java.io.File;

public class GroupPostUpdateApi extends BaseApi implements GroupPostDraftApi {
    private String postId;

    public GroupPostUpdateApi(String postId) {
        this.postId = postId;
    }

    @Override
    public void submit(GroupPostInfo postInfo, ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("subject", postInfo.getSubject())
                .put("content", postInfo.getContent())
                .put("deleteImages", Image.getDeletedIds(postInfo.getDeletedImages()))
                .addSignature();

        // Removed images are sent only as ids through Image.getDeletedIds, while the images still
        // to upload are compressed into files here.
        File[] compressImages = ImageCompressor.compressFiles(postInfo.getImages());
        execute(buildPost(ApiUrls.buildFormattedApiUrl("/group/post/%s.json", postId),
                RequestBodies.buildMultipartBody(urlBuilder.getParams(), compressImages)), apiCallback);
    }
}
