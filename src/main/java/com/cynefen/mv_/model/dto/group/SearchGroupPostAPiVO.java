package com.cynefen.mv_.model.dto.group;

import java.util.List;

/**
 * Answer of the post search: the matching posts with their total, and posts recommended with a
 * reason when nothing matches.
 */
public class SearchGroupPostAPiVO extends GroupPostListApiVO {

    private int total;
    private List<GroupPost> recommendResult;
    private String recommendReason;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GroupPost> getRecommendResult() {
        return recommendResult;
    }

    public void setRecommendResult(List<GroupPost> recommendResult) {
        this.recommendResult = recommendResult;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
