/*
 * Immutable value pairing a job id with its current view count.
 */
package com.cynefen.event

data class JobViewedCountSyncronizedEvent(val jobId: String, val currentViewCount: Int)
