package com.cynefen.event

/**
 * Names of the job events posted on the EventBus (the Jobs tab's page changes, a favourite
 * change, the recommendation and exclusive counts being read).
 */
object JobEvents {
    val exploreViewedStart = "event_job_explore_viewed_start"
    val exploreViewedEnd = "event_job_explore_viewed_end"
    val jobsViewedStart = "event_job_jobs_viewed_start"
    val jobsViewedEnd = "event_job_jobs_viewed_end"
    val favorited = "event_job_favorited"
    val recommendCountCleared = "event_job_recommend_count_cleared"
    val exclusiveCountCleared = "event_job_exclusive_count_cleared"
}
