/*
 * Loads the current user's groups, grouped by category, through a Retrofit interface that returns
 * an RxJava Observable. The signed query map goes to /group/mine.json. The response passes through
 * ResultCheckTransformer. A map step then records in PrefsStore whether the user belongs to any
 * group and passes the response on unchanged.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupWithCategoryApi;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.group.GroupFlattener;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * API类，负责获取用户加入的兴趣小组列表
 *
 */
public class RetrofitGroupWithCategoryListApi implements GroupWithCategoryApi {

    private interface RestApi {
        @GET("/group/mine.json")
        Observable<GroupWithCategoryApiVO> getGroupWithCategoryApi(@QueryMap Map<String, String> params);
    }

    /**
     * Built once per instance by RestClientFactory and reused for every call.
     */
    private RestApi restApi;

    public RetrofitGroupWithCategoryListApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }


    @Override
    public Observable<GroupWithCategoryApiVO> getGroupsWithCategory() {
        final SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addResolution().addTimestamp();
        // map runs only for values the lifted operator lets through, so the preference is written
        // only after that check.
        return restApi.getGroupWithCategoryApi(urlBuilder.sign().getParams())
                .lift(new ResultCheckTransformer())
                .map(new Func1<GroupWithCategoryApiVO, GroupWithCategoryApiVO>() {
                    @Override
                    public GroupWithCategoryApiVO call(GroupWithCategoryApiVO groupWithCategoryApiVO) {
                        // The flag follows the size of the flattened list. For example, size 3
                        // sets true and size 0 sets false.
                        if (GroupFlattener.flatten(groupWithCategoryApiVO.getGroupWithCategory()).size() > 0){
                            PrefsStore.setHasJoinedGroup(true);
                        } else {
                            PrefsStore.setHasJoinedGroup(false);
                        }
                        return groupWithCategoryApiVO;
                    }
                });
    }
}
