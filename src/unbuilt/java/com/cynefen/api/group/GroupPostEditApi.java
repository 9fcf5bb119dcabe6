/*
 * Declares editing a post described by a GroupPostInfo, reporting through OkBaseApi's Callback.
 */
package com.cynefen.api.group;

import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.dto.draft.GroupPostInfo;

public interface GroupPostEditApi {

    void editPost(GroupPostInfo postInfo, Callback callback);
}
