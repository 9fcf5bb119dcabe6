/*
 * Lists groups in several ways: recommendations, keyword or tag searches, and a category listing
 * with an optional cursor. Each public method builds its own signed map, putting skip, limit,
 * keyword, category or batch in before sign() and adding the device type after. It then picks one
 * of four Retrofit endpoints. Two of those endpoints share the search path but read the response
 * into different types.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupListApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupAPiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.image.Base64Token;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupListApi implements GroupListApi {

    private interface RestApi {

        //推荐群列表
        @GET("/group/recommend.json")
        Observable<GroupListApiVO> getRecommendGroup(@QueryMap Map<String, String> params);

        //关键词搜索
        @GET("/group/search.json")
        Observable<GroupListApiVO> getGroupsByKeyword(@QueryMap Map<String, String> params);

        //群分类页
        @GET("/group/category/{category}.json")
        Observable<GroupListApiVO> getGroupsByCategory(@Path("category") String category, @QueryMap Map<String, String> params);

        /**
         * Same path as getGroupsByKeyword, but the response is deserialized as SearchGroupAPiVO
         * instead of GroupListApiVO.
         */
        @GET("/group/search.json")
        Observable<SearchGroupAPiVO> getSearchGroupsByCategory(@QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<SearchGroupAPiVO> searchGroups(String category) {
        // The category argument is sent as the keyword, and skip is put as the int 0 rather than a
        // string. No limit is set.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().putParam("skip", 0).putParam("keyword", category);
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getSearchGroupsByCategory(params);
    }

    @Override
    public Observable<GroupListApiVO> getJoinedGroups(String category) {
        // Always asks for the first 15 groups of the category. The category goes in the path, not
        // among the signed parameters.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().putParam("skip", 0).putParam("limit", String.valueOf(15L));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupsByCategory(category, params);
    }

    @Override
    public Observable<GroupListApiVO> updateGroup(String category, Group group) {
        // Adds a batch cursor from the reference group's creation time and id with direction 0.
        // For example, a group created at 5000 with id "g1" gives encodeToken("createdAt", 0,
        // 5000, "g1"), while skip stays 0 and limit stays 15. A null group throws before any
        // request is built.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution().putParam("skip", 0).putParam("limit", String.valueOf(15L)).putParam("batch", Base64Token.encodeToken("createdAt", 0, group.getCreatedAt(), group.getId()));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupsByCategory(category, params);
    }

    //关键词搜索
    @Override
    public Observable<GroupListApiVO> getGroupListPage(String keyword, int skip) {
        // The caller passes the offset as skip, converted to a string. No limit is sent on this
        // path.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().putParam("skip", String.valueOf(skip)).putParam("keyword", keyword);
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupsByKeyword(params);
    }

    //根据群tag搜索群
    @Override
    public Observable<GroupListApiVO> getGroupListByTag(String groupTag, String category, int skip) {
        // Like getGroupListPage, but the tag goes in as keyword and the category as an extra
        // parameter, all present at signing.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().putParam("skip", skip).putParam("keyword", groupTag).putParam("category", category);
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getGroupsByKeyword(params);
    }

    //推荐群列表
    @Override
    public Observable<GroupListApiVO> getGroupList() {
        // Asks for 12 recommended groups with no skip or cursor.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().putParam("limit", String.valueOf(12));
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        return api.getRecommendGroup(params);
    }
}
