/*
 * Declares one call that fetches a single GroupPost by its id.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPost;

import rx.Observable;

public interface GroupPostApi {

    Observable<GroupPost> getGroupPost(String groupPostId);

}
