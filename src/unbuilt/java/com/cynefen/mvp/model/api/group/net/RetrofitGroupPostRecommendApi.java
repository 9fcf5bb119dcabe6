/*
 * Fetches posts related to one given post as an Observable. It uses a Retrofit interface whose
 * path takes the post id and whose query map takes signed uid, timestamp and resolution
 * parameters.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.group.GroupPostFilterApi;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostRecommendApi implements GroupPostFilterApi {

    private RestApi mRestApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /**
     * 获取相关推荐
     *
     * @param postId 指定动态id
     */
    @Override
    public Observable<GroupPostListApiVO> fetchRecommendPosts(String postId) {
        // No limit or batch parameter is put, and this class has no follow-up page request.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().addSignature();
        return mRestApi.fetchRecommendPosts(postId, urlBuilder.getParams());
    }

    interface RestApi {

        /**
         * 获取相关的推荐动态
         */
        @GET("/group/post/{pid}/correlation.json")
        Observable<GroupPostListApiVO> fetchRecommendPosts(@Path("pid") String postId, @QueryMap Map<String, String> params);
    }
}
