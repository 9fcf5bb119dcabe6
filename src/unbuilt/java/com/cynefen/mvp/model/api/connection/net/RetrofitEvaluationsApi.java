/*
 * Reads evaluations, either the user's own list or another user's by uid, each as a first page or
 * as a page continued from a given evaluation. The continuation calls add limit 25 and a batch
 * cursor, which ParamEncoder builds from "createdAt", 0, the evaluation's createdAt and its id.
 * Every request is a signed GET through one Retrofit proxy made in the constructor.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;
import com.cynefen.mvp.model.api.connection.FriendsEvaluationsApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitEvaluationsApi
 */
public class RetrofitEvaluationsApi implements FriendsEvaluationsApi {

    private RestApi restApi;

    public RetrofitEvaluationsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<FriendsEvaluationsApiVO> getFriendsEvaluations() {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();
        return restApi.getMyEvalustions(signedUrlBuilder.getParams());
    }

    /**
     * Despite its name, this sends a GET to my/evaluations, with limit and batch taken from the
     * given evaluation, rather than posting anything.
     */
    @Override
    public Observable<FriendsEvaluationsApiVO> submitFriendsEvaluations(FriendsEvaluations evaluations) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                .put("batch", ParamEncoder.encodeParams("createdAt", 0, evaluations.getCreatedAt(), evaluations.getId()));

        // The builder stays unsigned until this statement calls addSignature, so limit and batch
        // are already in place when the signature is added.
        return restApi.getMyEvalustions(
                signedUrlBuilder.addSignature().getParams());
    }

    /**
     * First page of another user's evaluations; uid appears only in the path.
     */
    @Override
    public Observable<FriendsEvaluationsApiVO> getFriendsEvaluationsById(String uid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();

        return restApi.getOtherEvalustions(uid, signedUrlBuilder.getParams());
    }


    /**
     * id chooses whose list is read, through the path, while evaluations supplies only the batch
     * cursor.
     */
    @Override
    public Observable<FriendsEvaluationsApiVO> updateFriendsEvaluations(String id , FriendsEvaluations evaluations) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                .put("batch", ParamEncoder.encodeParams("createdAt", 0, evaluations.getCreatedAt(), evaluations.getId()))
                .addSignature();
        return restApi.getOtherEvalustions(id, signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @GET("/connection/my/evaluations.json")
        Observable<FriendsEvaluationsApiVO> getMyEvalustions(@QueryMap Map<String, String> param);

        @GET("/connection/{uid}/evaluations.json")
        Observable<FriendsEvaluationsApiVO> getOtherEvalustions(@Path("uid") String uid, @QueryMap Map<String, String> param);
    }
}
