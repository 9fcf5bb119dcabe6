/*
 * Contract for reading the privacy settings and updating the view mode, both answered through
 * ApiCallback.
 */
package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.api.BaseApiClient;

public interface PrivacyApi {

    void fetchPrivacy(BaseApiClient.ApiCallback callback);

    void updateViewMode(String viewMode, BaseApiClient.ApiCallback callback);

}
