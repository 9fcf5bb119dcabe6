package com.cynefen.event

/*
 * 关于职位的事件
 */

val jobsViewedStart = "event_job_tab_jobs_been_viewed_start"
/**
 * These are plain string keys, so senders and receivers must share the same constant.
 */
val jobsViewedEnd = "event_job_tab_jobs_been_viewed_end"
val exploreViewedStart = "event_job_tab_explore_been_viewed_start"
val exploreViewedEnd = "event_job_tab_explore_been_viewed_end"
val favorited = "event_job_favorited"
val recommendCountCleared = "event_job_recommend_count_cleared"
val exclusiveCountCleared = "event_job_exclusive_count_cleared"
