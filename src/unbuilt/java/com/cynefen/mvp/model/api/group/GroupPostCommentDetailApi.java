/*
 * Rx contract that fetches a comment by id, either plainly or for a given int page.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mvp.model.dto.group.GroupPostCommentApiVO;

import rx.Observable;

public interface GroupPostCommentDetailApi {

    Observable<GroupPostCommentApiVO> getComment(String commentId);

    Observable<GroupPostCommentApiVO> getCommentByPage(String commentId, int page);
}
