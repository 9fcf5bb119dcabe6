/*
 * Fetches lists of group posts: posts in a group, the user's own posts, favorited posts and
 * keyword searches. Feed-style calls go through buildPagingQuery, which adds an optional createdAt
 * cursor and adds a uid only when the stored profile is complete. Search calls go through
 * buildSearchQuery, which pages by skip offset. The favorite and search paths are each declared
 * twice, so first-page and later-page calls deserialize into different response types.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.group.GroupPostListApi;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupPostAPiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.image.Base64Token;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupPostListApi implements GroupPostListApi {

    private interface RestApi {

        /**
         * 群下面的帖子列表
         */
        @GET("/group/{gid}/post.json")
        Observable<GroupPostListApiVO> getGroupPostListByGroupId(@Path("gid")String groupId, @QueryMap Map<String, String> params);

        /**
         * 帖子关键字搜索
         */
        @GET("/group/post/search.json")
        Observable<SearchGroupPostAPiVO> getGroupPostListByKeyword(@QueryMap Map<String, String> params);

        /**
         * 获取我的群帖子
         */
        @GET("/group/post/mine.json")
        Observable<GroupPostListApiVO> getMyGroupPosts(@QueryMap Map<String, String> params);

        /**
         * 帖子关键字搜索（分页）
         */
        @GET("/group/post/search.json")
        Observable<GroupPostListApiVO> getPagingGroupPostListByKeyword(@QueryMap Map<String, String> params);

        /**
         * 我收藏的帖子列表
         */
        @GET("/group/post/favorite.json")
        Observable<SearchGroupPostAPiVO> getMyCollectionPost(@QueryMap Map<String, String> params);

        /**
         * 我收藏的帖子列表（分页）
         */
        @GET("/group/post/favorite.json")
        Observable<GroupPostListApiVO> getPagingMyCollectionPost(@QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPostListApiVO> getGroupPostsByGroup(String gid) {
        // First page: createdAt is null, so no cursor is built.
        return api.getGroupPostListByGroupId(gid, buildPagingQuery(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getGroupPostsFiltered(String gid, Boolean reverse, GroupPost groupPost) {
        // Pages from the given post by its creation time and pid. groupPost must be non-null, and
        // reverse must be non-null whenever the post has a creation time, because buildPagingQuery
        // unboxes it to pick the direction.
        return api.getGroupPostListByGroupId(gid, buildPagingQuery(reverse, groupPost.getCreatedAt(), groupPost.getPid()));
    }

    @Override
    public Observable<SearchGroupPostAPiVO> searchGroupPostsByKeyword(String str){
        // Offset 0, read as SearchGroupPostAPiVO.
        return api.getGroupPostListByKeyword(buildSearchQuery(str, 0));
    }

    @Override
    public Observable<GroupPostListApiVO> getGroupPostsPage(String str, int i){
        // Later pages use the caller's offset and are read as GroupPostListApiVO.
        return api.getPagingGroupPostListByKeyword(buildSearchQuery(str, i));
    }

    @Override
    public Observable<GroupPostListApiVO> getAllGroupPosts() {
        return api.getMyGroupPosts(buildPagingQuery(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getGroupPosts(Boolean reverse, GroupPost groupPost) {
        return api.getMyGroupPosts(buildPagingQuery(reverse, groupPost.getCreatedAt(), groupPost.getPid()));
    }

    @Override
    public Observable<SearchGroupPostAPiVO> searchGroupPosts() {
        // First page of the favorite endpoint, read as SearchGroupPostAPiVO.
        return api.getMyCollectionPost(buildPagingQuery(false, null, null));
    }

    @Override
    public Observable<GroupPostListApiVO> getFollowedGroupPosts(Boolean reverse, GroupPost groupPost) {
        // The cursor comes from getPaCreatedAt and getPaid rather than the post's own createdAt
        // and pid.
        return api.getPagingMyCollectionPost(buildPagingQuery(reverse, groupPost.getPaCreatedAt(), groupPost.getPaid()));
    }

    /**
     * reverse is read only when createdAt is non-null; createId is passed through to the token as
     * given.
     */
    private Map<String, String> buildPagingQuery(Boolean reverse, Long createdAt, String createId) {
        // The profile store is looked up from the application on every call, so whether a uid is
        // sent depends on the profile state at request time.
        ProfileStore profileStore = CynefenApplication.getInstance().getLogicHelper().getProfileStore();
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        signedUrlBuilder.addTimestamp().addResolution().putParam("limit", 25L);
        // The uid is taken from the stored user instead of addUid. When the profile is not
        // complete, no uid parameter is sent at all.
        if(profileStore.isProfileComplete()){
            signedUrlBuilder.putParam("uid", profileStore.getUser().getUid());
        }
        if(createdAt != null){
            // reverse=false encodes direction 0 and true encodes 1. For example, createdAt 1200
            // and id "p5" with reverse true sends encodeToken("createdAt", 1, 1200, "p5").
            if(!reverse){
                signedUrlBuilder.putParam("batch", Base64Token.encodeToken("createdAt", 0, createdAt, createId));
            }else{
                signedUrlBuilder.putParam("batch", Base64Token.encodeToken("createdAt", 1, createdAt, createId));
            }
        }
        // No device type is added after signing here, unlike in buildSearchQuery.
        signedUrlBuilder.sign();
        return signedUrlBuilder.getParams();
    }

    /**
     * skip is sent as a string offset and limit is fixed at 25, so the second page is skip 25. The
     * device type is added after sign().
     */
    private Map<String, String> buildSearchQuery(String str, int skip){
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        signedUrlBuilder.addTimestamp().addResolution().addUid().putParam("skip", String.valueOf(skip))
                .putParam("keyword", str).putParam("limit", 25L);
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return params;
    }
}
