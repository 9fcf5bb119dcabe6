/*
 * Contract for deleting a career section, with the result delivered through BaseApiClient's
 * ApiCallback.
 */
package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;

public interface CareerPostApi2 {
    void deleteSection(CareerPostApiVO careerPostApiVO, BaseApiClient.ApiCallback callback);
}
