package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A job the user was invited to, keyed by the invitation id; listed newest invitation first.
 */
@DatabaseTable
public class InvitedJob {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(foreign = true)
    private Job job;

    @DatabaseField
    private long invitationDate;

    public Job getJob() {
        return job;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public void setInvitationDate(long invitationDate) {
        this.invitationDate = invitationDate;
    }

    public long getInvitationDate() {
        return invitationDate;
    }
}
