/*
 * Submits a search condition as a signed, form-encoded POST to /internships/intention.json. Only
 * the filters that are set are copied into the builder, so an empty condition sends just the
 * timestamp, uid and signature. Signing happens after all optional fields have been added.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.internship.InternshipSearchConditionApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.internship.SearchCondition;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitInternshipSearchConditionApi implements InternshipSearchConditionApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> getSearchResult(SearchCondition cv) {
        // The builder is left unsigned here, because optional filters still have to be added
        // first.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid();
        // Each filter is added only when it is not null, so absent filters are left out of the
        // request. cv itself must not be null.
        if(cv.getCityId() != null){
            builder.put("city_id", cv.getCityId());
        }
        if(cv.getWorktime() != null){
            builder.put("work_time", cv.getWorktime());
        }
        if(cv.getDayPay() != null){
            builder.put("day_pay", cv.getDayPay());
        }
        // Both the intent and its code are checked, because an intent may be present without a
        // code.
        if(cv.getIntent() != null && cv.getIntent().getCode() != null){
            builder.put("intent_id", cv.getIntent().getCode());
        }
        // addSignature is called only here, after every optional put has run.
        return restApi.getResult(builder.addSignature().getParams());
    }

    public interface RestApi{
        @FormUrlEncoded
        @POST("/internships/intention.json")
        Observable<BaseValue> getResult(@FieldMap Map<String, String> params);
    }
}
