/*
 * Mock recommendation source that builds a signed query of timestamp, uid and resolution, fetches
 * the interested-friends list through a Retrofit proxy made once in the constructor, and then
 * passes each response through RelationAssigner, which fills every entry with a generated relation
 * before any subscriber sees it.
 */
package com.cynefen.mvp.model.api.connection.mock;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.api.connection.InterestedApi;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * MockRetrofitFriendsListApi
 * Retrofit实现的人脉推荐 Api
 */
public class MockRetrofitFriendsListApi implements InterestedApi {
    private RestApi restApi;

    public MockRetrofitFriendsListApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<InterestedApiVO> getInterested() {
        //创建API签名器
        SignedUrlBuilder builder = new SignedUrlBuilder()
                //添加时间戳
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();

        // The map runs on each emitted response, so callers always receive entries whose relations
        // RelationAssigner has just replaced with numbered ones.
        return restApi.getFriends(builder.getParams()).map(new RelationAssigner(this));
    }

    public interface RestApi {
        @GET("/connection/interested/friends.json")
        Observable<InterestedApiVO> getFriends(@QueryMap Map<String, String> options);
    }

}
