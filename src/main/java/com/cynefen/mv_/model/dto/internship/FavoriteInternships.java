/*
 * Plain data bean extending BaseValue that holds an id, a boxed creation timestamp, an applied
 * flag and a nested Internship, with getters and setters that only store and return values and do
 * no checks.
 */
package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class FavoriteInternships extends BaseValue{

    /**
     * A primitive, so it reads false when never set, while the boxed and object fields stay null.
     */
    private boolean applied;
    private Long createdAt;
    private String id;
    private Internship internship;

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public Internship getInternship() {
        return internship;
    }

    public void setInternship(Internship internship) {
        this.internship = internship;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
