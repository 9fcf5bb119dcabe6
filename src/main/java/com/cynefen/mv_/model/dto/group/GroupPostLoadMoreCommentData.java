package com.cynefen.mv_.model.dto.group;

/**
 * Row for loading more comments. It holds a status that starts at STANDBY and that callers set to
 * LOADING, STANDBY or NO_RESULT.
 */
public class GroupPostLoadMoreCommentData implements GroupPostData {

	public interface Status {

		public static final int LOADING = 0x0;

		public static final int STANDBY = 0x1;

		public static final int NO_RESULT = 0x2;

	}

	private int mStatus = Status.STANDBY;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	@Override
	public int getDataType() {
		return TYPE_LOAD_MORE_COMMENT;
	}

}
