/*
 * Fetches one group's details by id through a signed GET whose path carries the group id.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupDetailApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupInfoApi implements GroupDetailApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<Group> getGroup(String id) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution();
        // sign() runs over timestamp, uid and resolution; the device type is appended after it.
        // getParams() is read only once both steps are done.
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.getGroupInfo(id, params);
    }

    private interface RestApi {
        @GET("/group/{gid}.json")
        Observable<Group> getGroupInfo(@Path("gid") String id, @QueryMap Map<String, String> params);
    }
}
