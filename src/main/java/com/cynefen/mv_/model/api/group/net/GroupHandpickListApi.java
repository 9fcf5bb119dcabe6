/*
 * Requests handpicked group posts from /group/handpicks.json, three per page, as a signed GET
 * queued through the inherited enqueue with the caller's callback. loadHandpicks fetches the first
 * page. loadHandpickAt sends the same request plus a batch token built from the given post. The
 * two calls differ only in that one parameter.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupHandpickApi;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.Base64Token;

/**
 * 根据帖子的创建时间请求分页数据，使用limit进行限制每次请求返回的条数，使用batch进行限制获取从指定的帖子开始的下一页
 *
 */
public class GroupHandpickListApi extends BaseApiClient implements GroupHandpickApi {


    /**
     * String.valueOf(3L) sends limit as "3". The other parameters are uid, resolution and
     * timestamp, and all are put before sign().
     */
    @Override
    public void loadHandpicks(ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addUid().addResolution()
                .putParam("limit", String.valueOf(3L)).addTimestamp();

        enqueue(buildGetRequest(urlBuilder.sign().getBuilder().setUri(ApiUrls.buildUrl("/group/handpicks.json")).build()), apiCallback);
    }

    /**
     * The batch token is encoded from the field name "createdAt", the given position, and the
     * post's creation time and id.
     */
    @Override
    public void loadHandpickAt(GroupHandpick handpick, int position, ApiCallback apiCallback) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addResolution()
                .putParam("limit", String.valueOf(3L))
                .putParam("batch", Base64Token.encodeToken("createdAt", position, handpick.getCreatedAt(), handpick.getId())).addTimestamp();

        enqueue(buildGetRequest(urlBuilder.sign().getBuilder().setUri(ApiUrls.buildUrl("/group/handpicks.json")).build()), apiCallback);
    }
}
