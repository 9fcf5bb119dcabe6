/*
 * Lists and searches groups in five ways: a keyword search, a category listing with a cursor for
 * later pages, a keyword search with an offset, a keyword search inside a category, and a
 * recommendation list. Each method chains user, base and client parameters and adds its own skip,
 * keyword, category, limit or batch values. It then signs and hands the map to one of four GET
 * endpoints. Keyword paging uses the numeric skip value, while category paging uses a batch cursor
 * built from a given group.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.Group;
import com.cynefen.mvp.model.dto.group.GroupListApiVO;
import com.cynefen.mvp.model.dto.group.SearchGroupAPiVO;
import com.cynefen.mvp.model.api.group.GroupListApi;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupListApi implements GroupListApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<SearchGroupAPiVO> searchGroupsByKeyword(String keyword) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", 0).put("keyword", keyword);
        return restApi.getSearchGroupsByCategory(signedUrlBuilder.sign().build());
    }

    @Override
    public Observable<GroupListApiVO> getGroupsByCategory(String category) {
        // Category pages ask for 15 groups, with skip fixed at 0.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", 0).put("limit", String.valueOf(15L));
        return restApi.getGroupsByCategory(category, signedUrlBuilder.sign().build());
    }

    @Override
    public Observable<GroupListApiVO> getGroupsByCategoryAfter(String category, Group group) {
        // group must be non-null, since its createdAt and id form the cursor with direction 0. For
        // a group created at 500 with id g7, the call is encodeParams("createdAt", 0, 500, "g7").
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", 0)
                .put("limit", String.valueOf(15L))
                .put("batch", ParamEncoder.encodeParams("createdAt", 0, group.getCreatedAt(), group.getId()));
        return restApi.getGroupsByCategory(category, signedUrlBuilder.sign().build());
    }

    @Override
    public Observable<GroupListApiVO> getGroupsByKeywordFrom(String keyword, int skip) {
        // skip is the caller's value in string form, so 30 is sent as "30". No limit or category
        // is set.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", String.valueOf(skip)).put("keyword", keyword);
        return restApi.getGroupsByKeyword(signedUrlBuilder.sign().build());
    }

    @Override
    public Observable<GroupListApiVO> getGroupsByKeywordInCategory(String keyword, String category) {
        // category goes into the query rather than the path, and the request goes to
        // /group/search.json like the plain keyword search.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("skip", 0)
                .put("keyword", keyword)
                .put("category", category);
        return restApi.getGroupsByKeyword(signedUrlBuilder.sign().build());
    }

    @Override
    public Observable<GroupListApiVO> getRecommendGroups() {
        // Recommendations ask for 12 groups, with no skip, keyword or cursor.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().put("limit", String.valueOf(12L));
        return restApi.getRecommendGroup(
                signedUrlBuilder.sign().build()
        );
    }

    interface RestApi {

        @GET("/group/search.json")
        Observable<SearchGroupAPiVO> getSearchGroupsByCategory(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/category/{category}.json")
        Observable<GroupListApiVO> getGroupsByCategory(@Path("category") String category, @QueryMap Map<String, String> requestBuilder);

        @GET("/group/search.json")
        Observable<GroupListApiVO> getGroupsByKeyword(@QueryMap Map<String, String> requestBuilder);

        @GET("/group/recommend.json")
        Observable<GroupListApiVO> getRecommendGroup(
                @QueryMap Map<String, String> requestBuilder
        );

    }
}
