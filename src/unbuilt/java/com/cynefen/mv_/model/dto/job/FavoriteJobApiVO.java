package com.cynefen.mv_.model.dto.job;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Favorite jobs arrive under the key jobs; the list stays null when the key is absent.
 */
public class FavoriteJobApiVO extends BaseValue {

    private List<FavoriteJobs> jobs;

    public List<FavoriteJobs> getJobs() {
        return jobs;
    }

    public void setJobs(List<FavoriteJobs> jobs) {
        this.jobs = jobs;
    }
}
