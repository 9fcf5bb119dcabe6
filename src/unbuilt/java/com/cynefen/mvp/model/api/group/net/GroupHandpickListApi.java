/*
 * Requests the group handpick list through a signed GET, either the first page or a following page
 * keyed on a handpick already shown. Both methods build the same uid, timestamp, resolution and
 * limit parameters, sign them, set the endpoint, and hand the built request and the callback to
 * the inherited execute.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.group.GroupHandpickApi;
import com.cynefen.mvp.model.dto.group.GroupHandpick;

public class GroupHandpickListApi extends BaseApi implements GroupHandpickApi {
    @Override
    public void loadHandpicks(final ApiCallback apiCallback) {
        // The page size is fixed at 3, and addSignature is called after every parameter is put and
        // before the endpoint is set.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .addResolution()
                .put("limit", String.valueOf(3))
                .addSignature()
                .setUri(ApiUrls.buildApiUrl("/group/handpicks.json"));
        execute(buildGet(urlBuilder.build()), apiCallback);
    }

    @Override
    public void loadHandpicksBatch(GroupHandpick handpick, int batchNo, final ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .addResolution()
                .put("limit", String.valueOf(3))
                .put("batch", ParamEncoder.encodeParams("createdAt", batchNo, handpick.getCreatedAt(), handpick.getId()))
                .addSignature()
                .setUri(ApiUrls.buildApiUrl("/group/handpicks.json"));
        execute(buildGet(urlBuilder.build()), apiCallback);
    }
}
