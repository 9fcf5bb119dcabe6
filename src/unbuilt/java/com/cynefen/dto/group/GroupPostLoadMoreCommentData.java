/*
 * List item for loading more comments; it carries one of its Status codes, starts at STANDBY and
 * changes only through setStatus.
 */
package com.cynefen.dto.group;

public class GroupPostLoadMoreCommentData implements GroupPostData {

    public interface Status {
        int LOADING = 0;
        int STANDBY = 1;
        int NO_RESULT = 2;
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
