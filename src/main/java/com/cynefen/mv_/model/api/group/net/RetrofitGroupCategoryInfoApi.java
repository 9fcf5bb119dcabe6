/*
 * Fetches the group category list from the server as an Observable. Each call builds a signed
 * query map, and the Retrofit service it is sent through is created once per instance.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupCategoryApi;
import com.cynefen.mv_.model.dto.group.GroupCategoryApiVo;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupCategoryInfoApi implements GroupCategoryApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupCategoryApiVo> getGroupCategories() {
        // Timestamp, uid and resolution are present when sign() runs. The device type is added
        // afterwards, just before the map is read.
        Map<String, String> params = new SignedUrlBuilder().addTimestamp().addUid().addResolution().sign().addDeviceType().getParams();
        return api.getCategoryInfo(params);
    }

    private interface RestApi {
        @GET("/group/category.json")
        Observable<GroupCategoryApiVo> getCategoryInfo(@QueryMap Map<String, String> params);
    }
}
