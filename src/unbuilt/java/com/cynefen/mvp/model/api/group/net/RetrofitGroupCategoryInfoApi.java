/*
 * Fetches the group category info as an Observable. It builds a signed parameter map and sends it
 * as the query parameters of a GET to /group/category.json, through a Retrofit interface that
 * RetrofitFactory creates once per instance.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.GroupCategoryApiVo;
import com.cynefen.mvp.model.api.group.GroupCategoryApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupCategoryInfoApi implements GroupCategoryApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<GroupCategoryApiVo> getCategoryInfo() {
        // The chain adds base, user and client parameters and then signs, and nothing is added
        // after sign().
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .withBaseParams().withUserParams().withClientParams().sign();
        return restApi.getCategoryInfo(builder.build());
    }

    interface RestApi {

        @GET("/group/category.json")
        Observable<GroupCategoryApiVo> getCategoryInfo(@QueryMap Map<String, String> requestBuilder);

    }
}
