/*
 * Backs internship search with four signed GET requests through one Retrofit proxy. The internship
 * list is paged 25 items at a time from /internships.json. The first call sends only the limit,
 * and each later call adds a batch cursor built from the last loaded Internship's createdAt and
 * id. Search conditions and the search ad come from separate endpoints. Only the ad request adds
 * the screen resolution.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.internship.SearchInternshipApi;
import com.cynefen.mv_.model.dto.ad.SearchInternshipAd;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;
import com.cynefen.mv_.model.dto.internship.SearchConditionApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitSearchInternshipApi implements SearchInternshipApi {

    /**
     * This single proxy, created when the instance is constructed, serves all four methods.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<InternshipsApiVO> getInternships() {
        // For the first page, only the limit of 25 is sent, with no cursor.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L))
                .addSignature();
        return restApi.getInternships(builder.getParams());
    }

    @Override
    public Observable<InternshipsApiVO> getInternshipsAfter(Internship internship) {
        // internship must not be null. For example, passing the last item of a 25-item page
        // requests up to 25 more items after it.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L))
                // paging cursor: continue after the given item
                .put("batch", ParamEncoder.encodeParams("createdAt", 0, internship.getCreatedAt(), internship.getId()))
                .addSignature();
        return restApi.getInternships(builder.getParams());
    }


    @Override
    public Observable<SearchConditionApiVO> getSearchCondition() {
        // Conditions are not paged, so only identity and time are signed.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getSearchCondition(builder.getParams());
    }

    @Override
    public Observable<SearchInternshipAd> getSearchInternshipAd() {
        // The ad request also carries the resolution, which is added before signing.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();
        return restApi.getSearchInternshipAd(builder.getParams());
    }

    public interface RestApi {

        @GET("/internships.json")
        Observable<InternshipsApiVO> getInternships(@QueryMap Map<String, String> params);

        /**
         * This is the same path that RetrofitInternshipSearchConditionApi posts to, but here it is
         * read with a GET.
         */
        @GET("/internships/intention.json")
        Observable<SearchConditionApiVO> getSearchCondition(@QueryMap Map<String, String> params);

        /**
         * The ad payload is fetched from its own endpoint, with the same query-map signing.
         */
        @GET("/internships/internshipRecommend.json")
        Observable<SearchInternshipAd> getSearchInternshipAd(@QueryMap Map<String, String> params);

    }

}
