/*
 * Fetches the detail of one group post. The post id goes into the /group/post/{pid}.json path, and
 * signed user, base and client parameters are sent as the query of a GET.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.api.group.GroupPostApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostApi implements GroupPostApi {

    /**
     * The Retrofit proxy is created once, when the field initializes, and every call on this
     * instance reuses it.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<GroupPost> getGroupPost(String pid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().sign();
        return restApi.fetchPostDetail(pid, signedUrlBuilder.build());
    }

    interface RestApi {
        @GET("/group/post/{pid}.json")
        Observable<GroupPost> fetchPostDetail(@Path("pid") String pid, @QueryMap Map<String, String> requestBuilder);
    }
}
