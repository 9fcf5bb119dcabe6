/*
 * Loads the newest posts across the user's groups as an Observable, 25 at a time, through one
 * Retrofit endpoint. The first call sends no batch, and the follow-up call adds a batch value
 * built from the last post shown, so both share the path and the limit.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.group.GroupPostRecommendApi;
import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitNewPostOfMyGroupApi implements GroupPostRecommendApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /**
     * 首次请求我的小组的最新动态
     */
    @Override
    public Observable<GroupPostListApiVO> fetchNewPosts() {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().put("limit", String.valueOf(25)).addSignature();
        return restApi.getGroupTopPosts(urlBuilder.getParams());
    }

    /**
     * 请求下一批最新动态
     *
     * @param currentPost 当前动态，为空时不带分页参数
     */
    @Override
    public Observable<GroupPostListApiVO> fetchNewPostsBatch(GroupPost currentPost) {
        // addSignature is held back until the optional batch is in place, which matches the order
        // of every other request here, where it follows all puts.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().put("limit", String.valueOf(25));
        // With a null post the request equals the one from fetchNewPosts: the same limit and no
        // batch.
        if (currentPost != null) {
            urlBuilder = urlBuilder.put("batch", ParamEncoder.encodeParams("createdAt", 0, currentPost.getCreatedAt(), currentPost.getPid()));
        }
        urlBuilder.addSignature();
        return restApi.getGroupTopPosts(urlBuilder.getParams());
    }

    interface RestApi {

        /**
         * 请求我的小组的最新动态
         */
        @GET("/group/mine/post.json")
        Observable<GroupPostListApiVO> getGroupTopPosts(@QueryMap Map<String, String> params);
    }
}
