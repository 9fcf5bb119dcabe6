package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A job recommended alongside job jid in one recommendation batch.
 */
@DatabaseTable
public class RecommendCorrelationJob {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true)
    private Job job;

    @DatabaseField
    private String jid;

    @DatabaseField
    private Long batchNo;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }
}
