/*
 * Recommendation item that holds the given list of posts as passed in and reports
 * TYPE_RECOMMEND_POST.
 */
package com.cynefen.mv_.model.dto.group;

import java.util.List;

public class GroupPostRecommendData implements GroupPostData {

	private List<GroupPost> posts;

	public GroupPostRecommendData(List<GroupPost> posts) {
		super();
		this.posts = posts;
	}

	@Override
	public int getDataType() {
		return GroupPostData.TYPE_RECOMMEND_POST;
	}

	public List<GroupPost> getPosts() {
		return posts;
	}

}
