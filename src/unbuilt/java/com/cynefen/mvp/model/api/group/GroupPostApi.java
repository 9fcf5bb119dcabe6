/*
 * Rx contract that fetches one GroupPost by its post id.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPost;

import rx.Observable;

public interface  GroupPostApi {

    Observable<GroupPost> getGroupPost(String postId);
}
