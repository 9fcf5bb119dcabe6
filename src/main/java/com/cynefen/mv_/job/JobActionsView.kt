/*
 * Declares the view callbacks for opening a job, showing an ad or a message, and toggling loading,
 * empty and refresh states.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.model.dto.job.Ad
import com.cynefen.mv_.model.dto.job.Job

interface JobActionsView {

    fun openJob(job: Job)

    fun showAd(ad: Ad)

    fun showMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun onRefreshStarted()

    fun onRefreshFinished()

}
