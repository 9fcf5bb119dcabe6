/*
 * Plain holder for a has-private-info flag and six per-section counts. Fields start as false and 0
 * and change only through the setters, and nothing here keeps the flag consistent with the counts.
 */
package com.cynefen.mv_.model.dto.career;

public class PrivateSectionInfo {

    /**
     * Stored apart from the counts, so a caller may set it true while every count stays 0, or the
     * reverse.
     */
    private boolean hasPrivateInfo;
    private int skillCount;
    private int honorCount;
    private int workCount;
    private int issueCount;
    private int hobbyCount;
    private int otherCount;

    public boolean isHasPrivateInfo() {
        return hasPrivateInfo;
    }

    public void setHasPrivateInfo(boolean hasPrivateInfo) {
        this.hasPrivateInfo = hasPrivateInfo;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public int getHonorCount() {
        return honorCount;
    }

    public void setHonorCount(int honorCount) {
        this.honorCount = honorCount;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public int getHobbyCount() {
        return hobbyCount;
    }

    public void setHobbyCount(int hobbyCount) {
        this.hobbyCount = hobbyCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
}
