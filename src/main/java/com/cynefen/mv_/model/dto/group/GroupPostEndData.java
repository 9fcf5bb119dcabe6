/*
 * End-of-post item. It copies the like, comment and read counts from a post when constructed, then
 * lets callers change the like and comment counts locally without touching the post.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostEndData implements GroupPostData {

	private int mLikeCount;

	private int mCommentCount;

	private int mReadCount;

	public GroupPostEndData(GroupPost post) {
		super();
		mLikeCount = post.getLikeCount();
		mCommentCount = post.getCommentCount();
		mReadCount = post.getReadCount();
	}

	@Override
	public int getDataType() {
		return TYPE_POST_END;
	}

	public int getLikeCount() {
		return mLikeCount;
	}

	/**
	 * Has no lower bound, so calls past zero give a negative count.
	 */
	public void decLikeCount() {
		mLikeCount--;
	}

	public void accLikeCount() {
		mLikeCount++;
	}

	public int getCommentCount() {
		return mCommentCount;
	}

	public void accCommentCount() {
		mCommentCount++;
	}

	/**
	 * Stops at zero.
	 */
	public void dcCommentCount() {
		if (mCommentCount > 0) {
			mCommentCount--;
		}
	}

	public int getReadCount() {
		return mReadCount;
	}

}
