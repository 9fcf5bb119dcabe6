package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.mv_.model.api.internship.InternshipApplyApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public class RetrofitInternshipApi implements InternshipApplyApi {

    private RestApi restApi;

    public RetrofitInternshipApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }

    public interface RestApi {
        /**
         * Form-encoded POST: internshipId fills the path and the map becomes the form body, so
         * parameters travel in the body rather than the query.
         */
        @FormUrlEncoded
        @POST("/internships/{internshipId}/apply.json")
        Observable<BaseValue> applyForInternship(@Path("internshipId") String internshipId, @FieldMap Map<String, String> params);
    }
}
