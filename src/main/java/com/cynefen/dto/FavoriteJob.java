/*
 * Stores a favorited job as an OrmLite row keyed by jid, and loads the related Job automatically
 * through a foreign key. favorite defaults to true for new objects. doingFavoriting is held only
 * in memory.
 */
package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;

public class FavoriteJob {

    /**
     * The key is set by the caller, not generated, so it must be set before the row is created.
     */
    @DatabaseField(id = true)
    private String jid;
    
    /**
     * Reading this row also queries the Job table, because foreignAutoRefresh fills in the Job.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Job job;
    
    @DatabaseField
    private Long favoriteDate;

    @DatabaseField
    private boolean favorite = true;
    
    /**
     * Not a column, so it is false on every object loaded from the table.
     */
    private boolean doingFavoriting;
    public String getJid() {
        return jid;
    }
    public void setJid(String jid) {
        this.jid = jid;
    }

    public Job getJob() {
        return job;
    }
    public void setJob(Job job) {
        this.job = job;
    }
    public Long getFavoriteDate() {
        return favoriteDate;
    }
    public void setFavoriteDate(Long favoriteDate) {
        this.favoriteDate = favoriteDate;
    }
    public boolean isFavorite() {
        return favorite;
    }
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    public boolean isDoingFavoriting() {
        return doingFavoriting;
    }
    public void setDoingFavoriting(boolean doingFavoriting) {
        this.doingFavoriting = doingFavoriting;
    }
}
