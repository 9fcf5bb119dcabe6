/*
 * Holds a post's like, comment and read counts as the end-of-post item, copied once when it is
 * constructed. Later changes reach only this copy, through the acc and dec methods; the GroupPost
 * itself is not updated.
 */
package com.cynefen.dto.group;

public class GroupPostEndData implements GroupPostData {

    private int mCommentCount;
    private int mLikeCount;
    private int mReadCount;

    public GroupPostEndData(GroupPost post) {
        // The copied like count is the one already corrected by getLikeCount.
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

    public void decLikeCount() {
        mLikeCount -= 1;
    }

    public void accLikeCount() {
        mLikeCount += 1;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void accCommentCount() {
        mCommentCount += 1;
    }

    /**
     * Stops at zero, so extra decrements leave the count at 0.
     */
    public void dcCommentCount() {
        if (mCommentCount > 0) {
            mCommentCount -= 1;
        }
    }

    public int getReadCount() {
        return mReadCount;
    }

}
