/*
 * Implements the per-internship calls by putting the job id in the URL path and sending a newly
 * signed parameter map. The detail lookup is a GET with query parameters. Adding a favorite,
 * removing one and applying are form-encoded POSTs, so their parameters travel in the request
 * body. Adding and removing use the same endpoint and differ only in the favorite flag, so each
 * request states the desired state explicitly.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.internship.InternshipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.internship.InternshipApiVO;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitInternshipApi implements InternshipApi {

    /**
     * A single Retrofit proxy, created when the instance is constructed, serves all four calls.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<InternshipApiVO> getInternship(String jobId) {
        // The id travels only in the path and is not part of the signed map.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getInternship(jobId, builder.getParams());
    }

    @Override
    public Observable<BaseValue> addFavoriteInternship(String addFavoriteInternship) {
        // String.valueOf(true) sends the text "true" as the favorite field. The remove call sends
        // "false" to the same endpoint.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("favorite", String.valueOf(true))
                .addSignature();
        return restApi.favoriteInternship(addFavoriteInternship, builder.getParams());
    }

    @Override
    public Observable<BaseValue> removeFavoriteInternship(String removeFavoriteInternship) {
        // This is the same request as the add call, except that favorite is "false".
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("favorite", String.valueOf(false))
                .addSignature();
        return restApi.favoriteInternship(removeFavoriteInternship, builder.getParams());
    }

    @Override
    public Observable<BaseValue> applyForInternship(String jobId) {
        // Applying sends only the timestamp, uid and signature. The job is identified by the path.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.applyForInternship(jobId, builder.getParams());
    }

    public interface RestApi {
        @GET("/internships/{internshipId}.json")
        Observable<InternshipApiVO> getInternship(@Path("internshipId") String jobId, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/internships/{internshipId}/favorite.json")
        Observable<BaseValue> favoriteInternship(@Path("internshipId") String jobId, @FieldMap Map<String, String> params);

        /**
         * Uses the same path-plus-form-body shape as favoriteInternship, with the apply endpoint.
         */
        @FormUrlEncoded
        @POST("/internships/{internshipId}/apply.json")
        Observable<BaseValue> applyForInternship(@Path("internshipId") String jobId, @FieldMap Map<String, String> params);
    }

}
