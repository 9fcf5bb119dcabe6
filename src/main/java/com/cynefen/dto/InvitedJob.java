package com.cynefen.dto;

import com.cynefen.mv_.model.dto.job.Job;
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
}
