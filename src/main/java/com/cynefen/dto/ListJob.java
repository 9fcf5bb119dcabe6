package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the stored search list: the job it shows, in insertion order (ascending id).
 */
@DatabaseTable
public class ListJob {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true)
    private Job job;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
