/*
 * Declares comment detail calls: a page located by comment id and position, and a single comment
 * by id.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.group.GroupPostCommentApiVO;

import rx.Observable;

public interface GroupPostCommentDetailApi {
    Observable<GroupPostCommentApiVO> getCommentPage(String commentId, int position);

    Observable<GroupPostCommentApiVO> getComment(String lastCommentId);
}
