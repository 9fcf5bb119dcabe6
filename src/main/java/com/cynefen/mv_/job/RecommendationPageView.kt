/*
 * Adds category selection by position, reloading, opening a job and refresh-aware loading to the
 * loading contract.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.Job

interface RecommendationPageView : LoadingView {

    fun selectCategory(position: Int)

    fun reload()

    fun openJob(job: Job)

    fun load(refreshing: Boolean)

}
