/*
 * Holds one job application as an OrmLite row: the annotated fields are stored columns, and the
 * related Job is kept as a foreign key that is loaded again with each read. appliedMonths,
 * appliedDays and doingFocusing have no @DatabaseField, so they are never stored and stay empty
 * after a load until a caller sets them. The class has no @DatabaseTable, so OrmLite names its
 * table from the class name.
 */
package com.cynefen.dto;

import com.j256.ormlite.field.DatabaseField;

public class AppliedJob {

    /**
     * The String key is set by the caller, not generated, so it must be set before the row is
     * created.
     */
    @DatabaseField(id = true)
    private String id;
    
    /**
     * Only the Job's id is stored in this row. foreignAutoRefresh makes OrmLite query the Job
     * table when this row is read, so getJob returns a filled-in Job and not one holding only its
     * id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Job job;
    
    /**
     * A boxed Long, so a row with no date reads back as null and not as 0.
     */
    @DatabaseField
    private Long appliedDate;
    
    /**
     * The false default holds only for objects built in code; a loaded row takes the stored value.
     */
    @DatabaseField
    private boolean focus = false;

    @DatabaseField
    private String resumeTitle;
    
    /**
     * The counts and the duration are boxed Longs, so null means no value was given, which is not
     * the same as 0.
     */
    @DatabaseField
    private Long viewCount;
    @DatabaseField
    private String recentView;
    @DatabaseField
    private Long viewContactCount;
    @DatabaseField
    private String recentViewContact;
    @DatabaseField
    private Long printCount;
    @DatabaseField
    private String recentPrint;
    
    @DatabaseField
    private Long viewDuration;

    /**
     * This field and appliedDays are not stored, so both are null after a load until they are set.
     */
    private Integer appliedMonths;

    private Integer appliedDays;
    
    /**
     * Held in memory only; it starts false on every new or loaded object.
     */
    private boolean doingFocusing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getResumeTitle() {
        return resumeTitle;
    }

    public void setResumeTitle(String resumeTitle) {
        this.resumeTitle = resumeTitle;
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

    public Integer getAppliedMonths() {
        return appliedMonths;
    }

    public void setAppliedMonths(Integer appliedMonths) {
        this.appliedMonths = appliedMonths;
    }

    public Integer getAppliedDays() {
        return appliedDays;
    }

    public void setAppliedDays(Integer appliedDays) {
        this.appliedDays = appliedDays;
    }

    public Long getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(Long viewDuration) {
        this.viewDuration = viewDuration;
    }

    public boolean isDoingFocusing() {
        return doingFocusing;
    }

    public void setDoingFocusing(boolean doingFocusing) {
        this.doingFocusing = doingFocusing;
    }

}
