/*
 * Callback-based contract that lists GroupHandpick entries and updates one entry at a given int
 * position.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupHandpick;
import com.cynefen.mvp.model.api.ApiCallback;

public interface GroupHandpickApi {

    void getHandpicks(ApiCallback callback);

    void updateHandpick(GroupHandpick groupHandpick, int position, ApiCallback callback);
}
