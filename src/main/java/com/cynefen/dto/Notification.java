/*
 * Stores one system message through OrmLite and is the element type of
 * NotificationList.systemMessages. A single wide record holds several groups of fields: job
 * details with applied and favorited flags, teacher details, view and print statistics like
 * AppliedJob's, social nick and portraits, and post and reply fields. Each stored field is its own
 * column, so any group can be null or empty on a given row. replyCount, firstUnreadCommentId and
 * firstUnreadCommentCreatedAt have no @DatabaseField, so they are not stored and are null after a
 * load. Without @DatabaseTable, the table is named from the class.
 */
package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 消息
 */
public class Notification implements Serializable{

    /**
     * The fixed value lets Java-serialized instances be read back across builds as long as field
     * changes stay compatible. Changing it makes objects serialized earlier fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3077905196117769609L;
    /**
     * 消息ID
     */
    @DatabaseField(id = true, unique = true)
    private String id;

    /**
     * 消息时间戳
     */
    @DatabaseField
    private Long updateAt;

    /**
     * 是否已读
     */
    @DatabaseField
    private boolean isRead;

    /**
     * A primitive int, so an unset value reads as 0 and never as null.
     */
    @DatabaseField
    private int makerCode;

    @DatabaseField
    private String cause;
    /**
     * 岗位名称
     */
    @DatabaseField
    private String jobTitle;

    /**
     * 公司名称
     */
    @DatabaseField
    private String companyName;

    /**
     * 老师名称
     */
    @DatabaseField
    private String teacherName;

    @DatabaseField
    private String teacherInfo;

    /**
     *老师推荐职位数量
     */
    @DatabaseField
    private Integer teacherRecommendOtherCount;

    /**
     * 是否含有最新数据
     */
    @DatabaseField
    private boolean hasLatestDetail = false;

    /**
     * Like viewDuration and the other counts below, this is a boxed Long, so null means no value
     * was given and differs from 0. The recent* fields are plain String columns.
     */
    @DatabaseField
    private Long viewCount;

    @DatabaseField
    private String recentView;

    @DatabaseField
    private Long viewDuration;

    @DatabaseField
    private Long viewContactCount;
    @DatabaseField
    private String recentViewContact;
    @DatabaseField
    private Long printCount;
    @DatabaseField
    private String recentPrint;

    /**
     * 相关岗位
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Job job;

    /**
     * A boxed Long that is null when unset. The primitive applied flag below is a separate column,
     * and nothing in this class keeps the two in step.
     */
    @DatabaseField
    private Long appliedDate;
    @DatabaseField
    private boolean applied;

    /**
     * A primitive flag, so it reads false when never set.
     */
    @DatabaseField
    private boolean favorited;

    @DatabaseField
    private String teacherComment;

    /**
     * teacherId and teacherAccountId are separate columns; this class never derives one from the
     * other.
     */
    @DatabaseField
    private String teacherId;

    @DatabaseField
    private String teacherAccountId;

    @DatabaseField
    private String groupTitle;

    /**
     * The social nick and id are stored as given, next to the teacher fields.
     */
    @DatabaseField
    private String socialNick;

    @DatabaseField
    private String socialId;

    /**
     * The stored value is returned unchanged by getPortraitSmall. Unlike SocialProfile, no other
     * field replaces it.
     */
    @DatabaseField
    private String portraitSmall;

    @DatabaseField
    private String portraitBig;

    /**
     * A plain String column with the same pass-through getter as the portraits.
     */
    @DatabaseField
    private String raw;

    @DatabaseField
    private String postTitle;

    /**
     * postId and replyId are stored next to postTitle and replyContent. Each pair can be set or
     * left null on its own.
     */
    @DatabaseField
    private String postId;

    @DatabaseField
    private String replyId;

    @DatabaseField
    private String replyContent;

    private Long replyCount;

    /**
     * Held in memory only, like the field below it; both are null on objects read from the
     * database.
     */
    private String firstUnreadCommentId;

    private Long firstUnreadCommentCreatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getMakerCode() {
        return makerCode;
    }

    public void setMakerCode(int makerCode) {
        this.makerCode = makerCode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public Integer getTeacherRecommendOtherCount() {
        return teacherRecommendOtherCount;
    }

    public void setTeacherRecommendOtherCount(Integer teacherRecommendOtherCount) {
        this.teacherRecommendOtherCount = teacherRecommendOtherCount;
    }

    public boolean isHasLatestDetail() {
        return hasLatestDetail;
    }

    public void setHasLatestDetail(boolean hasLatestDetail) {
        this.hasLatestDetail = hasLatestDetail;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public String getRecentView() {
        return recentView;
    }

    public void setRecentView(String recentView) {
        this.recentView = recentView;
    }

    public Long getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(Long viewDuration) {
        this.viewDuration = viewDuration;
    }

    public Long getViewContactCount() {
        return viewContactCount;
    }

    public void setViewContactCount(Long viewContactCount) {
        this.viewContactCount = viewContactCount;
    }

    public String getRecentViewContact() {
        return recentViewContact;
    }

    public void setRecentViewContact(String recentViewContact) {
        this.recentViewContact = recentViewContact;
    }

    public Long getPrintCount() {
        return printCount;
    }

    public void setPrintCount(Long printCount) {
        this.printCount = printCount;
    }

    public String getRecentPrint() {
        return recentPrint;
    }

    public void setRecentPrint(String recentPrint) {
        this.recentPrint = recentPrint;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Long getAppliedDate() {
        return appliedDate;
    }

    public void setAppliedDate(Long appliedDate) {
        this.appliedDate = appliedDate;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherAccountId() {
        return teacherAccountId;
    }

    public void setTeacherAccountId(String teacherAccountId) {
        this.teacherAccountId = teacherAccountId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getSocialNick() {
        return socialNick;
    }

    public void setSocialNick(String socialNick) {
        this.socialNick = socialNick;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public void setPortraitSmall(String portraitSmall) {
        this.portraitSmall = portraitSmall;
    }

    public String getPortraitBig() {
        return portraitBig;
    }

    public void setPortraitBig(String portraitBig) {
        this.portraitBig = portraitBig;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public Long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public String getFirstUnreadCommentId() {
        return firstUnreadCommentId;
    }

    public void setFirstUnreadCommentId(String firstUnreadCommentId) {
        this.firstUnreadCommentId = firstUnreadCommentId;
    }

    public Long getFirstUnreadCommentCreatedAt() {
        return firstUnreadCommentCreatedAt;
    }

    public void setFirstUnreadCommentCreatedAt(Long firstUnreadCommentCreatedAt) {
        this.firstUnreadCommentCreatedAt = firstUnreadCommentCreatedAt;
    }
}
