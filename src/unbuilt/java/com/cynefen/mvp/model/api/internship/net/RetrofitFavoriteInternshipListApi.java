/*
 * Loads favorite internships in pages of 25 from GET /internships/favorite.json through a Retrofit
 * proxy. Both calls build and sign a map containing the timestamp and uid. Unlike the applied
 * list, they add no resolution. The later-page call also adds a batch cursor from the given item's
 * createdAt and id, and it logs the full signed URL before sending the request.
 */
package com.cynefen.mvp.model.api.internship.net;

import android.util.Log;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.internship.FavoriteInternshipListApi;
import com.cynefen.mv_.model.dto.internship.FavoriteInternships;
import com.cynefen.mv_.model.dto.internship.FavoriteInternshipsApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitFavoriteInternshipListApi implements FavoriteInternshipListApi {

    /**
     * The proxy is built once per instance and shared by both calls.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<FavoriteInternshipsApiVO> getFavoriteInternships() {
        // For the first page, only the limit is sent, with no batch cursor.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L))
                .addSignature();
        return restApi.getJobs(builder.getParams());
    }

    @Override
    public Observable<FavoriteInternshipsApiVO> getFavoriteInternshipsAfter(FavoriteInternships favoriteInternship) {
        // favoriteInternship must not be null, because its createdAt value and id become the
        // cursor.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L))
                // paging cursor: continue after the given item
                .put("batch", ParamEncoder.encodeParams("createdAt", 0, favoriteInternship.getCreatedAt(), favoriteInternship.getId()))
                .addSignature();
        // The URL is assembled here only for the debug log under the tag "test". The request below
        // still sends builder.getParams().
        Log.d("test", builder.setUri(ApiUrls.buildApiUrl("/internships/favorite.json")).build());
        return restApi.getJobs(builder.getParams());
    }


    /**
     * This path must match the one passed to ApiUrls.buildApiUrl above, or the logged URL will not
     * reflect the real request.
     */
    public interface RestApi {

        @GET("/internships/favorite.json")
        Observable<FavoriteInternshipsApiVO> getJobs(@QueryMap Map<String, String> params);

    }

}
