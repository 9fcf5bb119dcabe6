/*
 * Lists the posts of a member whose uid is in the path. It can return the first page with no
 * cursor, or the page after a given post, keyed by that post's creation time and pid.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostSearchApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.image.Base64Token;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostQueryListApi implements GroupPostSearchApi {

    private interface RestApi{
        @GET("/group/member/{uid}/posts.json")
        Observable<GroupPostListApiVO> getOtherPosts(@Path("uid") String uid, @QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPostListApiVO> searchPosts(String uid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        // The uid argument only fills the path; addUid supplies the uid query parameter
        // separately.
        signedUrlBuilder.addTimestamp().addUid().addResolution();
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getOtherPosts(uid, params);
    }

    @Override
    public Observable<GroupPostListApiVO> searchPostsIn(String uid, GroupPost groupPost) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        // Direction is always 0 here. For example, a post created at 900 with pid "p2" gives
        // encodeToken("createdAt", 0, 900, "p2"). The batch is put in before sign(), so it is
        // present at signing.
        signedUrlBuilder.addTimestamp().addUid().addResolution().
            putParam("batch", Base64Token.encodeToken("createdAt",
                    0, groupPost.getCreatedAt(), groupPost.getPid()));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getOtherPosts(uid, params);
    }
}
