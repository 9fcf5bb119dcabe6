/*
 * Implements applied-internship paging with Retrofit against GET /internships/applied.json. Each
 * call builds a new SignedUrlBuilder with timestamp, uid, resolution and a page limit of 25, then
 * signs it. The resulting parameter map is passed to the RestApi proxy as query parameters. The
 * later-page call also adds a batch cursor built from an item that is already loaded.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.internship.AppliedInternshipListApi;
import com.cynefen.mv_.model.dto.internship.AppliedInternships;
import com.cynefen.mv_.model.dto.internship.AppliedInternshipsApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitAppliedInternshipListApi implements AppliedInternshipListApi {

    /**
     * The Retrofit proxy is created once, when the instance is constructed, and both methods share
     * it.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<AppliedInternshipsApiVO> getAppliedInternships() {
        // Signing is the last step, after every parameter has been put. Every method in these
        // classes keeps that order.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                .addSignature();
        return restApi.getJobs(builder.getParams());
    }

    @Override
    public Observable<AppliedInternshipsApiVO> getAppliedInternshipsAfter(AppliedInternships appliedInternship) {
        // The cursor is encoded from the field name "appliedAt", a 0 argument, the item's
        // appliedAt value and its id. appliedInternship must not be null, because its getters are
        // called directly.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                // paging cursor: continue after the given item
                .put("batch", ParamEncoder.encodeParams("appliedAt", 0, appliedInternship.getAppliedAt(), appliedInternship.getId()))
                .addSignature();
        return restApi.getJobs(builder.getParams());
    }


    /**
     * Retrofit resolves this path against the base URL that RetrofitFactory.createDefaultApi sets
     * up. Each map entry becomes a query parameter.
     */
    public interface RestApi {

        @GET("/internships/applied.json")
        Observable<AppliedInternshipsApiVO> getJobs(@QueryMap Map<String, String> params);

    }

}
