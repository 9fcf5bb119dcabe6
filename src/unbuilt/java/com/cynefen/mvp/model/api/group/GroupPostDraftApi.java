/*
 * Callback-based contract that saves a GroupPostInfo as a draft and takes an ApiCallback.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.draft.GroupPostInfo;
import com.cynefen.mvp.model.api.ApiCallback;

public interface GroupPostDraftApi {

    void saveDraft(GroupPostInfo draftFake, ApiCallback apiCallback);
}
