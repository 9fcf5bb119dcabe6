/*
 * Declares handpick loading through ApiCallback rather than Observables: a plain load, and one
 * taking the last GroupHandpick and a pageSize.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.api.BaseApiClient.ApiCallback;
import com.cynefen.mv_.model.dto.group.GroupHandpick;

public interface GroupHandpickApi {

    void loadHandpicks(ApiCallback apiCallback);

    void loadHandpickAt(GroupHandpick lastGroupHandpick, int pageSize, ApiCallback apiCallback);

}
