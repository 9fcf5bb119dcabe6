/*
 * Creates a new post in the group whose id was given at construction, sending subject, content and
 * compressed images as one multipart POST. It has the same shape as the comment and update
 * submitters and differs only in the path and the parameters it puts.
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

public class GroupPostCreateApi extends BaseApi implements GroupPostDraftApi {

    private String groupId;

    public GroupPostCreateApi(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void submit(GroupPostInfo postInfo, ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("subject", postInfo.getSubject())
                .put("content", postInfo.getContent())
                .addSignature();

        // The signed parameter map travels in the multipart body beside the compressed files, and
        // the group id only fills the path.
        File[] compressImages = ImageCompressor.compressFiles(postInfo.getImages());
        execute(buildPost(ApiUrls.buildFormattedApiUrl("/group/%s/post.json", groupId),
                RequestBodies.buildMultipartBody(urlBuilder.getParams(), compressImages)), apiCallback);
    }
}
