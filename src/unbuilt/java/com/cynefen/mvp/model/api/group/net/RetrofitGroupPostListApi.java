/*
 * Lists group posts for a group, for the current user's own posts and favorites, and by keyword
 * search. The listing methods share buildPagingParams, which sends a page size of 25. It adds uid
 * only when the user read from the application's UserStore is logged in, and adds a batch cursor
 * when a boundary post is given. The keyword methods share buildKeywordParams, which uses a
 * numeric skip value instead of a cursor. Two paths are declared twice with different result
 * types, so first and later pages of a search or favorites list parse into SearchGroupPostAPiVO
 * and GroupPostListApiVO respectively.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.CynefenApplication;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.database.UserStore;
import com.cynefen.mvp.model.dto.group.GroupPost;
import com.cynefen.mvp.model.dto.group.GroupPostListApiVO;
import com.cynefen.mvp.model.dto.group.SearchGroupPostAPiVO;
import com.cynefen.mvp.model.api.group.GroupPostListApi;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostListApi implements GroupPostListApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<GroupPostListApiVO> getGroupPosts(String gid) {
        // null, null asks for no cursor, and false is never read because createdAt is null.
        return restApi.getGroupPostListByGroupId(gid, buildPagingParams(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getGroupPostsAfter(String gid, Boolean revert, GroupPost groupPost) {
        // groupPost must be non-null. revert must be non-null too, because buildPagingParams
        // unboxes it once a createdAt is present.
        return restApi.getGroupPostListByGroupId(gid, buildPagingParams(revert, groupPost.getCreatedAt(), groupPost.getPid()));
    }

    @Override
    public Observable<SearchGroupPostAPiVO> getGroupPostListByKeyword(String keyword) {
        return restApi.getGroupPostListByKeyword(buildKeywordParams(keyword, 0));
    }

    @Override
    public Observable<GroupPostListApiVO> getPagingGroupPostListByKeyword(String keyword, int from) {
        // This path is the same as getGroupPostListByKeyword, but the response parses as
        // GroupPostListApiVO.
        return restApi.getPagingGroupPostListByKeyword(buildKeywordParams(keyword, from));
    }

    @Override
    public Observable<GroupPostListApiVO> getMyGroupPosts() {
        return restApi.getMyGroupPosts(buildPagingParams(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getMyGroupPostsAfter(Boolean revert, GroupPost groupPost) {
        // This follows the same rules as getGroupPostsAfter, but with no group id and the
        // /group/post/mine.json path.
        return restApi.getMyGroupPosts(buildPagingParams(revert, groupPost.getCreatedAt(), groupPost.getPid()));
    }

    @Override
    public Observable<SearchGroupPostAPiVO> getMyCollectionPosts() {
        return restApi.getMyCollectionPost(buildPagingParams(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getMyCollectionPostsAfter(Boolean revert, GroupPost groupPost) {
        return restApi.getPagingMyCollectionPost(
                buildPagingParams(revert, groupPost.getPaCreatedAt(), groupPost.getPaid())
        );
    }

    private Map<String, String> buildPagingParams(Boolean revert, Long createdAt, String pid) {
        // The user store is read on every call, so login state is checked per request rather than
        // cached in this instance.
        UserStore userStore = CynefenApplication.getInstance().getAppDataStore().getUserStore();
        // withUserParams is never called here, unlike every other builder in this file. The uid is
        // put by hand below instead, and the limit is put as a Long.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withBaseParams().withClientParams().put("limit", Long.valueOf(25L));
        // the uid is only sent when a user is logged in
        if (userStore.isLoggedIn()) {
            signedUrlBuilder.put("uid", userStore.getUser().getUid());
        }
        // without a boundary post the first page is requested
        if (createdAt != null) {
            // revert false gives direction 0 and true gives 1. For example, a post created at 500
            // with pid p3 and revert true calls encodeParams("createdAt", 1, 500, "p3").
            if (!revert) {
                signedUrlBuilder.put("batch", ParamEncoder.encodeParams("createdAt", 0, createdAt, pid));
            } else {
                signedUrlBuilder.put("batch", ParamEncoder.encodeParams("createdAt", 1, createdAt, pid));
            }
        }
        // sign() runs after the optional uid and batch are put, so every put in this method comes
        // before it.
        signedUrlBuilder.sign();
        return signedUrlBuilder.build();
    }

    private Map<String, String> buildKeywordParams(String keyword, int from) {
        // from is sent as skip in string form, so 50 becomes "50", and the first search passes 0.
        // The limit is put as the Long 25, and sign() is the last step before build().
        return new SignedUrlBuilder().withBaseParams().withClientParams().withUserParams().put("skip", String.valueOf(from))
                .put("keyword", keyword).put("limit", Long.valueOf(25L)).sign().build();
    }

    interface RestApi {
        @GET("/group/{gid}/post.json")
        Observable<GroupPostListApiVO> getGroupPostListByGroupId(@Path("gid") String groupId, @QueryMap Map<String, String> requestBuilder);

        @GET("/group/post/search.json")
        Observable<SearchGroupPostAPiVO> getGroupPostListByKeyword(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/post/search.json")
        Observable<GroupPostListApiVO> getPagingGroupPostListByKeyword(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/post/mine.json")
        Observable<GroupPostListApiVO> getMyGroupPosts(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/post/favorite.json")
        Observable<SearchGroupPostAPiVO> getMyCollectionPost(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/post/favorite.json")
        Observable<GroupPostListApiVO> getPagingMyCollectionPost(@QueryMap Map<String, String> requestBuilder);
    }
}
