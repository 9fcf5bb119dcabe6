/*
 * Declares comment calls for one group post, each returning a GroupPostCommentListApiVo
 * Observable: adding or updating a comment, fetching its comments, and fetching with a last
 * comment id and updatedAt time.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;

import rx.Observable;

public interface GroupPostCommentApi {

    Observable<GroupPostCommentListApiVo> addComment(GroupPostComment groupPostComment, String groupPostId);

    Observable<GroupPostCommentListApiVo> getPostComments(String groupPostId);

    Observable<GroupPostCommentListApiVo> getCommentsAfter(String groupPostId, String lastCommentId, long updatedAt);

    Observable<GroupPostCommentListApiVo> updateComment(GroupPostComment groupPostComment, String groupPostId);

}
