/*
 * Publishes a new post to one group and queues the result to the callback through enqueue. The
 * subject and content go into signed parameters. The draft's images are compressed to files. Both
 * are sent together as one multipart POST to /group/{groupId}/post.json.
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

public class GroupNewPostApi extends BaseApiClient implements GroupPostDraftApi {

    /**
     * Set once at construction; it fills the %s of the post URL on every publish.
     */
    private String groupId;

    public GroupNewPostApi(String groupId) {
        this.groupId = groupId;
    }


    @Override
    public void publishGroupPost(GroupPostInfo postInfo, ApiCallback callback) {
        SignedUrl urlBuilder = new SignedUrlBuilder().addUid()
                .putParam("subject", postInfo.getSubject()).putParam("content", postInfo.getContent()).addTimestamp().sign();

        // The signed parameter map from getParams() becomes the form part of the multipart body,
        // and these compressed files are added alongside it.
        File[] images = ImageCompressor.compressPaths(postInfo.getImages());
        enqueue(buildPostRequest(ApiUrls.buildFormattedUrl("/group/%s/post.json", groupId), MultipartBuilder.buildMultipart(urlBuilder.getParams(), images)), callback);
    }
}
