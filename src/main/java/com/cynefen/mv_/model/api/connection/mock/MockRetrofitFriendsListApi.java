/*
 * Fetches the interested-friends list from the same endpoint as RetrofitFriendsListApi. In an Rx
 * map step it then replaces every returned item's Relation with a generated one, before any
 * subscriber sees the response. The request parameters are signed the same way as in the other
 * connection clients.
 */
package com.cynefen.mv_.model.api.connection.mock;

import com.cynefen.mv_.model.api.connection.FriendsListApi;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

public class MockRetrofitFriendsListApi implements FriendsListApi {
    private RestApi restApi;

    public MockRetrofitFriendsListApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<InterestedApiVO> getInterested() {
        // The signed parameters are built when getInterested runs, not when the returned
        // Observable is subscribed.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getFriends(queryParams).map(new Func1<InterestedApiVO, InterestedApiVO>() {
            @Override
            public InterestedApiVO call(InterestedApiVO interestedApiVO) {
                // Each element is cast to Interested, so the list must be non-null and hold only
                // Interested items; an empty list passes through unchanged. Item i gets a fresh
                // Relation named "朋友"+i, with i as text for its value. For example the third item
                // (i = 2) gets name "朋友2" and value "2", replacing any Relation the server sent.
                for(int i = 0 ;i < interestedApiVO.getInterested().size() ;i++){
                    Relation relation = new Relation();
                    ((Interested) interestedApiVO.getInterested().get(i)).setRelation(relation);
                    ((Interested) interestedApiVO.getInterested().get(i)).getRelation().setName("朋友"+i);
                    ((Interested) interestedApiVO.getInterested().get(i)).getRelation().setValue(i+"");
                }
                return interestedApiVO;
            }
        });
    }


    public interface RestApi {
        @GET("/connection/interested/friends.json")
        public Observable<InterestedApiVO> getFriends(@QueryMap Map<String, String> queryParams);
    }
}
