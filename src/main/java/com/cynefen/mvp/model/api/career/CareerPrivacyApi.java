/*
 * Reads and changes a career privacy view mode, and reports each result through an ApiCallback.
 */
package com.cynefen.mvp.model.api.career;

import com.cynefen.mvp.model.api.ApiCallback;

public interface CareerPrivacyApi {

    void fetchPrivacy(ApiCallback callback);

    void updatePrivacy(String viewMode, ApiCallback callback);

}
