/*
 * Fetches one group's details with a GET. The group id goes into the /group/{gid}.json path, and
 * the query parameters come from a signed builder carrying base, user and client parameters.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.Group;
import com.cynefen.mvp.model.api.group.GroupDetailApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupInfoApi implements GroupDetailApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<Group> getGroup(String groupId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withBaseParams().withUserParams().withClientParams().sign();
        // The id is sent only in the path, and the query map carries no group id.
        return restApi.getGroupInfo(groupId, signedUrlBuilder.build());
    }

    interface RestApi {

        @GET("/group/{gid}.json")
        Observable<Group> getGroupInfo(@Path("gid") String gid, @QueryMap Map<String, String> requestBuilder);

    }
}
