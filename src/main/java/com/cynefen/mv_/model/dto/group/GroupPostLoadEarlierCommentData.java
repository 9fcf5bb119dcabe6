/*
 * Row for loading earlier comments. Its status starts at STANDBY and callers switch it among the
 * Status values.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostLoadEarlierCommentData implements GroupPostData {
	private int mStatus = Status.STANDBY;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	@Override
	public int getDataType() {
		return TYPE_LOAD_EARLIER_COMMENT;
	}

	public interface Status {
		int LOADING = 0x0;
		int STANDBY = 0x1;
		int NO_MORE = 0x2;
	}
}
