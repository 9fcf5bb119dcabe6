/*
 * Bean for fastjson binding that holds an id, a nested Job, applied, created and updated
 * timestamps as boxed Longs, a readProgress flag, and nested Contact, Download and Print objects,
 * each a count plus a recent value, along with a View. All access goes through plain getters and
 * setters, with no validation or derived values.
 */
package com.cynefen.mv_.model.dto.job;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.mv_.model.dto.api.BaseValue;

public class AppliedJob extends BaseValue {
    private Long appliedAt;

    private String id;
    private Contact contact;
    /**
     * Only this field is renamed, so the JSON key created_at fills createdAt when parsing and is
     * written back under that key; the other fields keep the names fastjson derives from their
     * accessors.
     */
    @JSONField(name = "created_at")
    private Long createdAt;
    private Download download;
    private Job job;
    private Print print;
    /**
     * Primitive, so it is false when absent, and its getter uses the is prefix.
     */
    private boolean readProgress;
    private Long updatedAt;
    private View view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Download getDownload() {
        return download;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Print getPrint() {
        return print;
    }

    public void setPrint(Print print) {
        this.print = print;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Long getAppliedAt() {
        return appliedAt;
    }

    public void setAppliedAt(Long appliedAt) {
        this.appliedAt = appliedAt;
    }

    public boolean isReadProgress() {
        return readProgress;
    }

    public void setReadProgress(boolean readProgress) {
        this.readProgress = readProgress;
    }
}
