/*
 * Callback-based contract to refresh one group, named by a string, given an ApiCallback.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.api.ApiCallback;

public interface GroupCallbackApi {

    void refreshGroup(String group, ApiCallback apiCallback);
}
