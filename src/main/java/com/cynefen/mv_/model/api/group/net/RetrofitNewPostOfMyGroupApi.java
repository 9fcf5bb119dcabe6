/*
 * Fetches the feed of posts from the user's groups, 25 per page, with a Retrofit GET to
 * /group/mine/post.json. getPostFeed asks for the first page. getPostFeedFrom continues after a
 * given post by adding a batch token. When given null, it sends exactly the same parameters as
 * getPostFeed.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostFeedApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.Base64Token;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitNewPostOfMyGroupApi implements GroupPostFeedApi {

    private interface RestApi {
        @GET("/group/mine/post.json")
        Observable<GroupPostListApiVO> getGroupTopPosts(@QueryMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitNewPostOfMyGroupApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<GroupPostListApiVO> getPostFeed() {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addResolution().putParam("limit", String.valueOf(25L)).addTimestamp();
        return restApi.getGroupTopPosts(urlBuilder.sign().getParams());
    }

    @Override
    public Observable<GroupPostListApiVO> getPostFeedFrom(GroupPost lastPost) {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addResolution().putParam("limit", String.valueOf(25L));
        // With a null lastPost no batch is added, which yields the first page.
        if (lastPost != null) {
            // Position is fixed at 0. The token takes the post's pid together with its creation
            // time.
            String offsetToken = Base64Token.encodeToken("createdAt", 0, lastPost.getCreatedAt(), lastPost.getPid());
            // The returned builder is reassigned, so this works whether putParam returns the same
            // builder or a new one.
            urlBuilder = urlBuilder.putParam("batch", offsetToken);
        }
        // The timestamp goes last, after the optional batch, and comes just before sign(),
        // matching getPostFeed.
        urlBuilder = urlBuilder.addTimestamp();
        return restApi.getGroupTopPosts(urlBuilder.sign().getParams());
    }
}
