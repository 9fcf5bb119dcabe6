/*
 * Searches post comments by keyword, returning either the first page or a page at an offset the
 * caller gives. Both methods send the same signed parameters, with limit fixed at 25, and differ
 * only in skip.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostCommentDetailApi;
import com.cynefen.mv_.model.dto.group.GroupPostCommentApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostCommentListApi implements GroupPostCommentDetailApi {

    private interface RestApi {

        //获取评论列表
        @GET("/group/post/comment/search.json")
        Observable<GroupPostCommentApiVO> getGroupPostCommentListByKeyword(@QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPostCommentApiVO> getComment(String keyword) {
        // skip is the int 0 and limit is 25. The request therefore matches getCommentPage(keyword,
        // 0), except that skip is put as a number instead of a string.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().putParam("skip", 0).putParam("keyword", keyword)
                .putParam("limit", String.valueOf(25));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupPostCommentListByKeyword(params);
    }

    @Override
    public Observable<GroupPostCommentApiVO> getCommentPage(String keyword, int skip) {
        // At 25 per page, the third page is skip 50. skip, keyword and limit are all present at
        // signing, and the device type is added after.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().putParam("skip", String.valueOf(skip)).putParam("keyword", keyword)
                .putParam("limit", String.valueOf(25));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupPostCommentListByKeyword(params);
    }
}
