/*
 * Fetches the categorized group list of another member as an Observable, putting the given mid
 * into the path and signed uid, timestamp and resolution parameters into the query.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.group.GroupWithCategoryDetailApi;
import com.cynefen.mvp.model.dto.group.GroupWithCategoryApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitOtherGroupListApi implements GroupWithCategoryDetailApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /***
     * 获取指定用户Group列表
     */
    @Override
    public Observable<GroupWithCategoryApiVO> fetchOtherGroups(String mid) {
        // Unlike the current user's group list, the response is not passed through the result
        // filter or the has-groups mapper, so stored preferences are left unchanged.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().addSignature();
        return restApi.getOtherGroup(mid, urlBuilder.getParams());
    }

    interface RestApi {

        /***
         * 获取指定用户Group列表
         */
        @GET("/group/member/{mid}/joined.json")
        Observable<GroupWithCategoryApiVO> getOtherGroup(@Path("mid") String mid, @QueryMap Map<String, String> params);

    }
}
