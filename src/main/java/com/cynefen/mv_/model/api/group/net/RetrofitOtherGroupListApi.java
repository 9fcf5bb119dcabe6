/*
 * Loads the groups, with categories, that a given user has joined. The user id fills the
 * /group/member/{mid}/joined.json path, and the signed uid, resolution and timestamp go as the
 * query map.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupWithCategoryByIdApi;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * 根据用户id，请求对应的小组列表，默认使用现在的请求参数
 *
 */
public class RetrofitOtherGroupListApi implements GroupWithCategoryByIdApi {

    private interface RestApi {
        @GET("/group/member/{mid}/joined.json")
        Observable<GroupWithCategoryApiVO> getOtherGroup(@Path("mid") String userId, @QueryMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitOtherGroupListApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<GroupWithCategoryApiVO> getGroupWithCategory(String userId) {
        // The Observable from Retrofit is returned as it is, with no further operators.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addResolution().addTimestamp();
        return restApi.getOtherGroup(userId, urlBuilder.sign().getParams());
    }
}
