/*
 * Deletes a career section by serialising the whole value object to JSON as a single data field,
 * signing it, and posting it as a form through BaseApiClient.
 */
package com.cynefen.mv_.model.api.career.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.MultipartBuilder;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.career.CareerPostApi2;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;

import okhttp3.Request;

public class RetrofitCareerPostApi extends BaseApiClient implements CareerPostApi2 {
    @Override
    public void deleteSection(CareerPostApiVO careerPostApiVO, ApiCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp().addUid()
                .putParam("data", JSON.toJSONString(careerPostApiVO));
        builder.sign().addDeviceType();
        String url = ApiUrls.buildUrl("/career/section/delete.json");
        Request request = buildPostRequest(url, MultipartBuilder.formBody(builder.getParams()));
        // The caller's callback is passed straight to enqueue, so it receives the raw result with
        // no parsing here.
        enqueue(request, callback);
    }
}
