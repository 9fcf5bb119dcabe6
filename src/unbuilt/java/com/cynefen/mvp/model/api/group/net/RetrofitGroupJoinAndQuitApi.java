/*
 * Joins or quits groups through form-encoded POSTs whose body fields come from a signed builder.
 * Joining or quitting a single group puts the group id in the path. joinGroups instead passes its
 * gids string through unchanged as one field to /group/join.json. Each call returns the server's
 * BaseValue as an Observable.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.api.group.GroupActionApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupJoinAndQuitApi implements GroupActionApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> joinGroup(String gid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withBaseParams().withUserParams().withClientParams().sign();
        return restApi.joinOneGroup(gid, signedUrlBuilder.build());
    }

    @Override
    public Observable<BaseValue> joinGroups(String gids) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withBaseParams().withUserParams().put("gids", gids).withClientParams().sign();
        return restApi.joinBatchGroup(signedUrlBuilder.build());
    }

    @Override
    public Observable<BaseValue> quitGroup(String groupId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withBaseParams().withUserParams().withClientParams().sign();
        // quitGroup mirrors joinGroup: same parameters, with only the /quit.json path differing.
        return restApi.quitGroup(groupId, signedUrlBuilder.build());

    }

    interface RestApi {

        @FormUrlEncoded
        @POST("/group/{gid}/join.json")
        Observable<BaseValue> joinOneGroup(@Path("gid") String gid, @FieldMap Map<String, String> requestBuilder);

        @FormUrlEncoded
        @POST("/group/join.json")
        Observable<BaseValue> joinBatchGroup(@FieldMap Map<String, String> requestBuilder);

        @FormUrlEncoded
        @POST("/group/{gid}/quit.json")
        Observable<BaseValue> quitGroup(@Path("gid") String groupId, @FieldMap Map<String, String> requestBuilder);

    }
}
