/*
 * Declares the click callback that FavoriteJobClickListener calls with the clicked position and
 * job id.
 */
package com.cynefen.adapter.job;

/**
 * 职位收藏列表回调
 */
public interface FavoriteJobListener {
    public void onFavoriteJobClick(int position, String jobId);
}
