package com.cynefen.event;

/**
 * A job was favoured or unfavoured on the server, or the request failed: the job id and the type ("favorSuccess", "cancelFavorSuccess", "favorFailure", "cancelFavorFailure").
 */
public class FavoriteEvent {
    private final String jobId;
    private final String type;

    public FavoriteEvent(String jobId, String type) {
        this.jobId = jobId;
        this.type = type;
    }

    public String getJobId() {
        return jobId;
    }

    public String getType() {
        return type;
    }
}
