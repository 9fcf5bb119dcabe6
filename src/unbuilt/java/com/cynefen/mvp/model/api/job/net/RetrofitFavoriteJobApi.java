/*
 * Implements favorite-job paging over Retrofit. Both methods send timestamp, uid, a limit of 25
 * and a skip offset, sign with addSignature, and GET /jobs/favorite.json through the nested
 * RestApi.
 */
package com.cynefen.mvp.model.api.job.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.job.FavoriteJobApi;
import com.cynefen.mv_.model.dto.job.FavoriteJobApiVO;
import com.cynefen.mv_.model.dto.job.FavoriteJobs;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitFavoriteJobApi implements FavoriteJobApi {
    private RestApi restApi;

    public RetrofitFavoriteJobApi() {
        // Built once from the RestApi annotations and shared by both methods.
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<FavoriteJobApiVO> getFavoriteJobs() {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid();
        // The first page always starts at skip 0.
        builder.put("skip", Long.valueOf(0L));
        builder.put("limit", String.valueOf(25L));
        return restApi.getJob(builder.addSignature().getParams());
    }

    @Override
    public Observable<FavoriteJobApiVO> getFavoriteJobsFrom(Long skip, FavoriteJobs favoriteJobs) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid();
        builder.put("limit", String.valueOf(25L));
        // skip must be non-null, since toString is called on it; for example, a skip of 50 is sent
        // as "50".
        builder.put("skip", skip.toString());
        return restApi.getJob(builder.addSignature().getParams());
    }

    public interface RestApi {
        @GET("/jobs/favorite.json")
        Observable<FavoriteJobApiVO> getJob(@QueryMap Map<String, String> params);
    }


}
