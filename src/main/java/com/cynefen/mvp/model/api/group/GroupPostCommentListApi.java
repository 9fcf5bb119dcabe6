/*
 * Rx contract for a post's comment list: fetch all comments, fetch one page for a type string and
 * a long page number, add a comment, or reply to one. Every call emits a
 * GroupPostCommentListApiVo.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;

import rx.Observable;

public interface GroupPostCommentListApi {

    Observable<GroupPostCommentListApiVo> getComments(String postId);

    Observable<GroupPostCommentListApiVo> getCommentsPage(String postId, String type, long page);

    Observable<GroupPostCommentListApiVo> addComment(GroupPostComment comment, String postId);

    Observable<GroupPostCommentListApiVo> replyComment(GroupPostComment comment, String postId);
}
