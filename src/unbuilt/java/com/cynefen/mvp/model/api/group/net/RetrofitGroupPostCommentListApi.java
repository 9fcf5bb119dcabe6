/*
 * Searches group post comments by keyword at /group/post/comment/search.json, 25 per page. The
 * first search and the follow-up search build the same parameters and differ only in the skip
 * value they send.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.GroupPostCommentApiVO;
import com.cynefen.mvp.model.api.group.GroupPostCommentDetailApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostCommentListApi implements GroupPostCommentDetailApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<GroupPostCommentApiVO> searchPostComments(String keyword) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", 0).put("keyword", keyword).put("limit", String.valueOf(25L)).sign();
        return restApi.getGroupPostCommentListByKeyword(signedUrlBuilder.build());
    }

    @Override
    public Observable<GroupPostCommentApiVO> searchPostCommentsFrom(String keyword, int from) {
        // from is sent as skip in string form, so from 25 gives skip "25". The keyword and the
        // limit of 25 match the first search.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", String.valueOf(from)).put("keyword", keyword).put("limit", String.valueOf(25L)).sign();
        return restApi.getGroupPostCommentListByKeyword(signedUrlBuilder.build());
    }

    interface RestApi {
        @GET("/group/post/comment/search.json")
        Observable<GroupPostCommentApiVO> getGroupPostCommentListByKeyword(@QueryMap Map<String, String> requestBuilder);
    }
}
