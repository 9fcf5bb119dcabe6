package com.cynefen.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The older version's job row (db/OpenDatabaseHelper's Job table), as helper/job/JobJSONHelper
 * fills it: kind, benefits and intentions are comma-joined strings, the company is kept flat.
 */
@DatabaseTable
public class Job implements Serializable {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private long updatedAt;
    @DatabaseField
    private long createdAt;
    @DatabaseField
    private String title;
    @DatabaseField
    private String degree;
    @DatabaseField
    private String kind;
    @DatabaseField
    private String benefits;
    @DatabaseField
    private String intentions;
    @DatabaseField
    private String salary;
    @DatabaseField
    private boolean favorite;
    @DatabaseField
    private boolean applied;
    @DatabaseField
    private String address;
    @DatabaseField
    private String content;
    @DatabaseField
    private String major;
    @DatabaseField
    private String city;
    @DatabaseField
    private String cid;
    @DatabaseField
    private String scale;
    @DatabaseField
    private String companyKind;
    @DatabaseField
    private String companyName;

    /**
     * Set while a favorite request is on its way; not stored.
     */
    private boolean doingFavoriting;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getIntentions() {
        return intentions;
    }

    public void setIntentions(String intentions) {
        this.intentions = intentions;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getCompanyKind() {
        return companyKind;
    }

    public void setCompanyKind(String companyKind) {
        this.companyKind = companyKind;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isDoingFavoriting() {
        return doingFavoriting;
    }

    public void setDoingFavoriting(boolean doingFavoriting) {
        this.doingFavoriting = doingFavoriting;
    }

    public boolean getApplied() {
        return applied;
    }
}
