/*
 * Response body for a page of post comments. It holds the comments, a list of recommended posts
 * with a reason string, and a total count, all in package-private fields with plain getters and
 * setters.
 */
package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class GroupPostCommentApiVO extends BaseValue {

	List<GroupPostComment> comments;
	
	List<GroupPost> recommendResult;
	
	int total;
	
	String recommendReason;

	public List<GroupPostComment> getComments() {
		return comments;
	}

	public void setComments(List<GroupPostComment> comments) {
		this.comments = comments;
	}

	public List<GroupPost> getRecommendResult() {
		return recommendResult;
	}

	public void setRecommendResult(List<GroupPost> recommendResult) {
		this.recommendResult = recommendResult;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}
	
}
