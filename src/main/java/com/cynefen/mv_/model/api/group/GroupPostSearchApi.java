/*
 * Declares post searches as Observables: by keyword, and with a uid plus the last GroupPost held.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;

import rx.Observable;

public interface GroupPostSearchApi {

    Observable<GroupPostListApiVO> searchPostsIn(String uid, GroupPost lastPost);

    Observable<GroupPostListApiVO> searchPosts(String word);

}
