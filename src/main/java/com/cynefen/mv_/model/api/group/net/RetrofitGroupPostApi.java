/*
 * Loads a single group post by id with a signed GET, with the post id carried in the URL path.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostApi implements GroupPostApi {
    private interface RestApi{
        @GET("/group/post/{pid}.json")
        Observable<GroupPost> fetchPostDetail(@Path("pid") String postId, @QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPost> getGroupPost(String postId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        signedUrlBuilder.addUid().addTimestamp().addResolution();
        // Uid, timestamp and resolution are present at signing; the device type is appended after
        // sign() and before the map is read.
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.fetchPostDetail(postId, params);
    }
}
