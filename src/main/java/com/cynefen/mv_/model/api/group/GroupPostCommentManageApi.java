/*
 * Declares comment management calls: posting a GroupPostComment and listing comments, both
 * returning GroupPostCommentListApiVo, plus deleting one by id with a BaseValue result.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;

import rx.Observable;

public interface GroupPostCommentManageApi {
    Observable<GroupPostCommentListApiVo> postComment(GroupPostComment groupPostComment);

    Observable<GroupPostCommentListApiVo> getCommentList();

    Observable<BaseValue> deleteComment(String id);
}
