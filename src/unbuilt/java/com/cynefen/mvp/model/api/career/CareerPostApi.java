/*
 * Deletes a career post described by a CareerPostApiVO and reports the outcome through an
 * ApiCallback.
 */
package com.cynefen.mvp.model.api.career;

import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;

public interface CareerPostApi {

    void deleteCareerPost(CareerPostApiVO careerPostApiVO, ApiCallback callback);

}
