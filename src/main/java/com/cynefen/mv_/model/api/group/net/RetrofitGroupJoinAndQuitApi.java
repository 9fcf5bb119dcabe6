/*
 * Sends form-encoded POSTs that join one group, join several groups at once, or quit a group. Each
 * call builds a fresh parameter map: timestamp, uid and resolution (plus gids for the batch join)
 * are set, then sign() runs, then the device type is added. The map goes out as form fields rather
 * than a query string.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupActionApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupJoinAndQuitApi implements GroupActionApi {
    private interface RestApi {

        // 加入群
        @FormUrlEncoded
        @POST("/group/{gid}/join.json")
        Observable<BaseValue> joinOneGroup(@Path("gid") String gid, @FieldMap Map<String, String> params);

        /**
         * The batch join has no path id; the groups travel in the form body under gids.
         */
        @FormUrlEncoded
        @POST("/group/join.json")
        Observable<BaseValue> joinBatchGroup(@FieldMap Map<String, String> params);

        //退出群
        @FormUrlEncoded
        @POST("/group/{gid}/quit.json")
        Observable<BaseValue> quitGroup(@Path("gid") String gid, @FieldMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<BaseValue> joinGroup(String gid) {
        // The group id goes only into the URL path, so it is not among the parameters present at
        // signing.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution();
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.joinOneGroup(gid, params);
    }

    @Override
    public Observable<BaseValue> joinGroups(String gids) {
        // gids is put in before sign(), so the group ids are among the parameters present at
        // signing.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().addUid().putParam("gids", gids).addResolution();
        // As in the single-group calls, the device type is added after signing.
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.joinBatchGroup(params);
    }

    @Override
    public Observable<BaseValue> quitGroup(String gid) {
        // Built exactly like joinGroup; only the endpoint differs.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution();
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.quitGroup(gid, params);
    }

}
