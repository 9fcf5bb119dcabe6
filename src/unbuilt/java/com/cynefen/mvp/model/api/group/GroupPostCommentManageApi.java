/*
 * Rx contract for managing comments: list all of them, pass one GroupPostComment to
 * manageComments, or delete one by id. Deletion emits a BaseValue, and the other two calls emit a
 * GroupPostCommentListApiVo.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.dto.group.GroupPostComment;
import com.cynefen.mvp.model.dto.group.GroupPostCommentListApiVo;

import rx.Observable;

public interface GroupPostCommentManageApi {

    Observable<GroupPostCommentListApiVo> getAllComments();

    Observable<GroupPostCommentListApiVo> manageComments(GroupPostComment comment);

    Observable<BaseValue> deleteComment(String commentId);
}
