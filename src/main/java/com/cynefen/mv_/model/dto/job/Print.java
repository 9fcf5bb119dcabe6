/*
 * Same shape as Contact and Download: an int count defaulting to zero and a nullable Long recent.
 */
package com.cynefen.mv_.model.dto.job;

public class Print {
    int count;
    Long recent;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Long getRecent() {
        return recent;
    }

    public void setRecent(Long recent) {
        this.recent = recent;
    }
}
