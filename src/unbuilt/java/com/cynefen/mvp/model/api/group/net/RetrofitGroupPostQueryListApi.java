/*
 * Fetches another member's group posts as an RxJava Observable through a Retrofit interface,
 * either the first page or the page after a given post. Each call builds signed query parameters
 * and passes the uid as the path segment. The Retrofit Observable is returned without further
 * operators.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.group.GroupPostQueryApi;
import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostQueryListApi implements GroupPostQueryApi {

    /**
     * A Retrofit proxy created once per instance by the shared factory.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /**
     * 获取动态
     *
     * @param uid 指定用户的uid
     * @return 该用户的动态列表
     */
    @Override
    public Observable<GroupPostListApiVO> fetchOtherPosts(String uid) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().addSignature();
        return restApi.getOtherPosts(uid, urlBuilder.getParams());
    }

    /**
     * 获取动态下一组数据
     *
     * @param uid         指定用户
     * @param currentPost 当前动态
     */
    @Override
    public Observable<GroupPostListApiVO> fetchOtherPostsBatch(String uid, GroupPost currentPost) {
        // Paging passes the current post's createdAt and pid with 0 as the second argument. Unlike
        // the handpick batch, no limit is put.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().put("batch", ParamEncoder.encodeParams("createdAt", 0, currentPost.getCreatedAt(), currentPost.getPid())).addSignature();
        return restApi.getOtherPosts(uid, urlBuilder.getParams());
    }

    interface RestApi {

        /**
         * 获取指定用户的动态
         */
        @GET("/group/member/{uid}/posts.json")
        Observable<GroupPostListApiVO> getOtherPosts(@Path("uid") String uid, @QueryMap Map<String, String> params);
    }
}
