package com.cynefen.mv_.model.dto.group;

import java.util.List;

/**
 * Answer of the group search: the matching groups with their total, and groups recommended with a
 * reason when nothing matches.
 */
public class SearchGroupAPiVO extends GroupListApiVO {

    private int total;
    private List<Group> recommendResult;
    private String recommendReason;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Group> getRecommendResult() {
        return recommendResult;
    }

    public void setRecommendResult(List<Group> recommendResult) {
        this.recommendResult = recommendResult;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
