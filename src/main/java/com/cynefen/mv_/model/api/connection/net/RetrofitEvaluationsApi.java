/*
 * Retrofit client for evaluation lists: the caller's own under /connection/my/evaluations.json, or
 * another user's under /connection/{uid}/evaluations.json. First-page calls send only the
 * timestamp, uid and resolution entries. Paged calls also add a limit and a batch cursor, which
 * Base64Token.encodeToken builds from the given FriendsEvaluations' createdAt and id, then sign
 * the whole set.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.image.Base64Token;
import com.cynefen.mv_.model.api.connection.EvaluationsApi;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitEvaluationsApi implements EvaluationsApi {
    private RestApi restApi;

    public RetrofitEvaluationsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<FriendsEvaluationsApiVO> getEvaluations() {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        // With no limit or batch entries in the map, page size and starting point are left to the
        // server.
        return restApi.getMyEvalustions(queryParams);
    }

    @Override
    public Observable<FriendsEvaluationsApiVO> getEvaluations(FriendsEvaluations evaToken) {
        // Declared as SignedUrlBuilder rather than SignedUrl because sign() is called below, after
        // every putParam. String.valueOf(25L) yields "25". evaToken must be non-null, since its
        // getCreatedAt() and getId() are read here. The literal "createdAt" and 0 are passed to
        // encodeToken as given, so the parameter set matches what the paged getOtherEvaluations
        // builds inline.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .putParam("limit", String.valueOf(25L))
                .putParam("batch", Base64Token.encodeToken("createdAt", 0, evaToken.getCreatedAt(), evaToken.getId()));
        Map<String, String> queryParams = signedUrlBuilder.sign().build().getParams();
        return restApi.getMyEvalustions(queryParams);
    }

    @Override
    public Observable<FriendsEvaluationsApiVO> getOtherEvaluations(String targetUid) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        // targetUid fills the {uid} path segment; the query map is the same first-page set that
        // getEvaluations() sends.
        return restApi.getOtherEvalustions(targetUid,queryParams);

    }

    @Override
    public Observable<FriendsEvaluationsApiVO> getOtherEvaluations(String targetUid, FriendsEvaluations evaToken) {
        // Same cursor as getEvaluations, but with targetUid in the path. evaToken must not be
        // null.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .putParam("limit", String.valueOf(25L))
                .putParam("batch", Base64Token.encodeToken("createdAt", 0, evaToken.getCreatedAt(), evaToken.getId()))
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getOtherEvalustions(targetUid,queryParams);
    }

    public interface RestApi {
        @GET("/connection/my/evaluations.json")
        public Observable<FriendsEvaluationsApiVO> getMyEvalustions(@QueryMap Map<String, String> queryParams);

        /**
         * {uid} here is the other user's id; the caller's own evaluations use the fixed "my" path
         * above.
         */
        @GET("/connection/{uid}/evaluations.json")
        public Observable<FriendsEvaluationsApiVO> getOtherEvalustions(@Path("uid")String targetUid,@QueryMap Map<String, String> queryParams);

    }
}
