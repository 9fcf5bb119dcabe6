/*
 * Declares publishing a GroupPostInfo, with the outcome reported through an ApiCallback rather
 * than an Observable.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.api.BaseApiClient.ApiCallback;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

public interface GroupPostDraftApi {

    void publishGroupPost(GroupPostInfo groupPostInfo, ApiCallback apiCallback);

}
