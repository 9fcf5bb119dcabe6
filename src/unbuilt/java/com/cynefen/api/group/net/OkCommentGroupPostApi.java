/*
 * Posts a comment, with optional images, on one group post. The text is signed together with a
 * timestamp and uid, and the draft's images are compressed to files. Both go out as one multipart
 * POST to the post's comment endpoint, and the inherited execute passes the outcome to the
 * callback.
 */
package com.cynefen.api.group.net;

import com.cynefen.api.OkBaseApi;
import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.api.group.GroupPostEditApi;
import com.cynefen.dto.draft.GroupPostInfo;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ImageHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.utils.ParamsBuilder;
import com.squareup.okhttp.Request;

import java.io.File;

public class OkCommentGroupPostApi extends OkBaseApi implements GroupPostEditApi {

    /**
     * Post being commented on; set at construction and placed in the URL path.
     */
    private String postId;

    public OkCommentGroupPostApi(String postId) {
        this.postId = postId;
    }

    @Override
    public void editPost(GroupPostInfo groupPostInfo, Callback callback) {

        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .timestamp()
                .uid()
                .param("content", groupPostInfo.getContent())
                .signed();

        File[] files = ImageHelper.compressImages(groupPostInfo.getImages());


        Request request = super.buildPostRequest(ApiUrlHelper.formatApiUrl("/group/post/%s/comment.json", postId),
                OkHttpHelper.buildMultipartBody(paramsBuilder.getParams(), files));

        execute(request, callback);

    }
}
