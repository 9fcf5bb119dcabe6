package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.mvp.model.api.internship.InternshipSearchConditionApi;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Saves the internship search condition; each filter is sent only when set.
 */
public class RetrofitSearchConditionApi implements InternshipSearchConditionApi {

    public interface RestApi {
        @FormUrlEncoded
        @POST("/internships/intention.json")
        Observable<BaseValue> getResult(@FieldMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitSearchConditionApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> getSearchResult(SearchCondition cv) {
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp().addUid();
        if (cv.getCityId() != null) {
            builder.putParam("city_id", cv.getCityId());
        }
        if (cv.getWorktime() != null) {
            builder.putParam("work_time", cv.getWorktime());
        }
        if (cv.getDayPay() != null) {
            builder.putParam("day_pay", cv.getDayPay());
        }
        if (cv.getIntent() != null && cv.getIntent().getCode() != null) {
            builder.putParam("intent_id", cv.getIntent().getCode());
        }
        return restApi.getResult(builder.sign().getParams());
    }
}
