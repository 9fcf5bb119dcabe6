/*
 * Loads the current user's groups by category as an Observable. The signed Retrofit call passes
 * through ResultFilterOperator and then through GroupWithCategoryMapper, which records in
 * preferences whether any group exists.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.common.rx.ResultFilterOperator;
import com.cynefen.mvp.model.api.group.GroupWithCategoryApi;
import com.cynefen.mvp.model.dto.group.GroupWithCategoryApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupWithCategoryListApi implements GroupWithCategoryApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /***
     * 获取Group
     */
    @Override
    public Observable<GroupWithCategoryApiVO> fetchGroupsWithCategory() {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().addSignature();
        // The mapper sees only the responses that leave the filter operator, so the stored
        // has-groups flag is updated on each such emission and the response goes on unchanged
        // downstream.
        return restApi.getGroupWithCategoryApi(urlBuilder.getParams())
                .lift(new ResultFilterOperator())
                .map(new GroupWithCategoryMapper(RetrofitGroupWithCategoryListApi.this));
    }

    interface RestApi {

        /***
         * 获取Group
         */
        @GET("/group/mine.json")
        Observable<GroupWithCategoryApiVO> getGroupWithCategoryApi(@QueryMap Map<String, String> params);

    }
}
