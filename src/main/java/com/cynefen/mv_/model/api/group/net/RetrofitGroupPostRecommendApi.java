/*
 * Fetches posts related to a given post by calling the correlation endpoint with the post id in
 * the path.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostListByIdApi;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostRecommendApi implements GroupPostListByIdApi {

    private interface RestApi{
        @GET("/group/post/{pid}/correlation.json")
        Observable<GroupPostListApiVO> fetchRecommendPosts(@Path("pid") String id, @QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPostListApiVO> getPostsByGroupId(String id) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        builder.addUid().addTimestamp().addResolution();
        // Uid, timestamp and resolution are present at signing; the device type is added after.
        Map<String, String> params = builder.sign().addDeviceType().getParams();
        return api.fetchRecommendPosts(id, params);
    }
}
