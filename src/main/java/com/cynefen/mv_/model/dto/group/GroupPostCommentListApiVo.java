/*
 * Response body that pairs a list of comments with a pid string, both in public fields.
 */
package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class GroupPostCommentListApiVo extends BaseValue {

	public List<GroupPostComment> comments;

	public String pid;

}
