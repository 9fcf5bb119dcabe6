/*
 * Creates a new post in a group. Subject and content are signed with a timestamp and uid, and the
 * draft images are compressed to files. A multipart POST to the group's post endpoint carries
 * both, and the result is handed to the callback.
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

public class OkNewGroupPostApi extends OkBaseApi implements GroupPostEditApi {

    /**
     * Group that receives the new post; unlike the other editors here, this is a group id rather
     * than a post id.
     */
    private String groupId;

    public OkNewGroupPostApi(String groupId) {

        this.groupId = groupId;
    }

    @Override
    public void editPost(GroupPostInfo groupPostInfo, Callback callback) {

        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .timestamp()
                .uid()
                .param("subject", groupPostInfo.getSubject())
                .param("content", groupPostInfo.getContent())
                .signed();

        File[] files = ImageHelper.compressImages(groupPostInfo.getImages());


        Request request = super.buildPostRequest(ApiUrlHelper.formatApiUrl("/group/%s/post.json", groupId),
                OkHttpHelper.buildMultipartBody(paramsBuilder.getParams(), files));

        execute(request, callback);

    }
}
