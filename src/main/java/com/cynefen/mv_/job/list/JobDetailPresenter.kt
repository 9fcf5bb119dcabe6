package com.cynefen.mv_.job.list

import android.content.Intent

/**
 * The job detail's presenter as its screen (JobActivity) sees it.
 */
interface JobDetailPresenter {
    fun onCreate()
    fun handleIntent(intent: Intent)
    fun loadJob()
    fun toggleFavorite()
    fun share()
    fun openCompany()
    fun onJobClick(jobId: String)
    fun apply()
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume()
    fun onPause()
    fun onDestroy()
}
