/*
 * Deletes a group post. A PUT request with no body is built for the post's URL, with the
 * timestamp, uid and signature added by ParamsBuilder, and its result reaches the callback through
 * the inherited execute.
 */
package com.cynefen.api.group.net;

import com.cynefen.api.OkBaseApi;
import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.api.group.GroupPostDeleteApi;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.utils.ParamsBuilder;
import com.squareup.okhttp.Request;

public class OkGroupPostDeleteApi extends OkBaseApi implements GroupPostDeleteApi {
    @Override
    public void deletePost(String postId, Callback callback) {

        Request request = super.buildPutRequest(
                new ParamsBuilder()
                        .setUrl(ApiUrlHelper.formatApiUrl("/group/post/%s.json", postId))
                        .timestamp()
                        .uid().signed()
                        .build(),
                null);

        execute(request,callback);


    }
}
