/*
 * Deletes one comment on a group post. The base class's PUT helper builds a bodiless request for
 * the comment's own URL, with the timestamp, uid and signature added by ParamsBuilder, and the
 * inherited execute delivers the result to the callback.
 */
package com.cynefen.api.group.net;

import com.cynefen.api.OkBaseApi;
import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.api.group.GroupPostCommentDeleteApi;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.utils.ParamsBuilder;
import com.squareup.okhttp.Request;

public class OkGroupPostCommentDeleteApi extends OkBaseApi implements GroupPostCommentDeleteApi {

    @Override
    public void deleteComment(String commentId, Callback callback) {
        Request request = super.buildPutRequest(
                new ParamsBuilder()
                        .setUrl(ApiUrlHelper.formatApiUrl("/group/post/comment/%s.json", commentId))
                        .timestamp()
                        .uid().signed()
                        .build(),
                null);

        execute(request,callback);
    }
}
