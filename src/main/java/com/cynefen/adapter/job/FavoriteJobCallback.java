/*
 * Declares the callback that takes a list position and a job id for a favorite job selection.
 */
package com.cynefen.adapter.job;

/**
 * 职位收藏回调
 */
public interface FavoriteJobCallback {
    public void onFavoriteJobSelect(int position, String jobId);
}
