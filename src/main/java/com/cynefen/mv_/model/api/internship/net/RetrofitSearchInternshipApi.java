package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.helper.PagingHelper;
import com.cynefen.mv_.model.dto.ad.SearchInternshipAd;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;
import com.cynefen.mv_.model.dto.internship.SearchConditionApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * The internship list: pages of 25 matching the user's saved search condition, the condition
 * itself, and the list's ad banner.
 */
public class RetrofitSearchInternshipApi {

    public interface RestApi {
        @GET("/internships.json")
        Observable<InternshipsApiVO> getInternships(@QueryMap Map<String, String> params);

        @GET("/internships/intention.json")
        Observable<SearchConditionApiVO> getSearchCondition(@QueryMap Map<String, String> params);

        @GET("/internships/internshipRecommend.json")
        Observable<SearchInternshipAd> getSearchInternshipAd(@QueryMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitSearchInternshipApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    public Observable<InternshipsApiVO> getInternships() {
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid().putParam("limit", String.valueOf(25L));
        return restApi.getInternships(builder.sign().getParams());
    }

    /**
     * Continues after the given internship (cursor: its createdAt and id).
     */
    public Observable<InternshipsApiVO> getInternshipsAfter(Internship internship) {
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid().putParam("limit", String.valueOf(25L))
                .putParam("batch", PagingHelper.encodePagingToken("createdAt", 0, internship.getCreatedAt(), internship.getId()));
        return restApi.getInternships(builder.sign().getParams());
    }

    public Observable<SearchConditionApiVO> getSearchCondition() {
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid();
        return restApi.getSearchCondition(builder.sign().getParams());
    }

    public Observable<SearchInternshipAd> getSearchInternshipAd() {
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid().addResolution();
        return restApi.getSearchInternshipAd(builder.sign().getParams());
    }
}
