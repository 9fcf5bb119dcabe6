/*
 * Callback-based contract to refresh one post, named by a string, given an ApiCallback.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.api.ApiCallback;

public interface GroupPostCallbackApi {

    void refreshPost(String post, ApiCallback apiCallback);
}
