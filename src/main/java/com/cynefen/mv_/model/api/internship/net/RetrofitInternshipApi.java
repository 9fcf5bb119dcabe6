/*
 * Reads, favorites and applies for one internship through a Retrofit interface. Each public method
 * signs a timestamp and uid and passes them, with the internship id for the path, to the matching
 * RestApi call. The read uses a GET query map, while favoriting and applying send URL-encoded form
 * fields in a POST. InternshipApplyApi declares no methods, so these methods are reachable only
 * through this concrete type.
 */
package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.mv_.model.api.internship.InternshipApplyApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.internship.InternshipApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitInternshipApi implements InternshipApplyApi {

    /**
     * Created by RestClientFactory in the constructor and shared by all three calls.
     */
    private RestApi restApi;

    public RetrofitInternshipApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }

    public Observable<InternshipApiVO> getInternship(String internshipId) {
        return restApi.getInternship(internshipId, new SignedUrlBuilder().addTimestamp().addUid().sign().getParams());
    }

    /**
     * Adds (favorite "true") or removes (favorite "false") the internship from the favorites.
     */
    public Observable<BaseValue> favoriteInternship(String internshipId, boolean favorite) {
        // String.valueOf sends favorite as "true" or "false", and it is put before sign() like the
        // other parameters.
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid().putParam("favorite", String.valueOf(favorite));
        return restApi.favoriteInternship(internshipId, builder.sign().getParams());
    }

    public Observable<BaseValue> applyForInternship(String internshipId) {
        // Only the signed timestamp and uid are sent; the internship id goes in the path.
        return restApi.applyForInternship(internshipId, new SignedUrlBuilder().addTimestamp().addUid().sign().getParams());
    }

    public interface RestApi {
        @GET("/internships/{internshipId}.json")
        Observable<InternshipApiVO> getInternship(@Path("internshipId") String internshipId, @QueryMap Map<String, String> params);

        /**
         * Retrofit requires FormUrlEncoded for a FieldMap parameter and rejects the method without
         * it.
         */
        @FormUrlEncoded
        @POST("/internships/{internshipId}/favorite.json")
        Observable<BaseValue> favoriteInternship(@Path("internshipId") String internshipId, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/internships/{internshipId}/apply.json")
        Observable<BaseValue> applyForInternship(@Path("internshipId") String internshipId, @FieldMap Map<String, String> params);
    }
}
