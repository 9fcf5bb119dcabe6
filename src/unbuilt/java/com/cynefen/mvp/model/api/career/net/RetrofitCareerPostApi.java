/*
 * Deletes a career post by sending a form-encoded POST to the career section delete endpoint
 * through BaseApi. fastjson serializes the whole CareerPostApiVO into a single data parameter.
 * That parameter sits beside the timestamp and uid before addSignature is called. execute3 then
 * delivers the outcome to the caller's ApiCallback.
 */
package com.cynefen.mvp.model.api.career.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.career.CareerPostApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.RequestBodies;
import com.squareup.okhttp.Request;

public class RetrofitCareerPostApi extends BaseApi implements CareerPostApi {

    @Override
    public void deleteCareerPost(CareerPostApiVO careerPostApiVO, ApiCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("data", JSON.toJSONString(careerPostApiVO))
                .addSignature();
        Request request = buildPost(
                ApiUrls.buildApiUrl("/career/section/delete.json"),
                RequestBodies.buildFormBody(builder.getParams()));
        this.execute3(request, callback);
    }

}
