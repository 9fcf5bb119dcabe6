package com.cynefen.mv_.live

import android.content.Intent

/**
 * Presenter of the live settings screen (LiveSettingActivity); LiveSettingPresenterImpl is it.
 */
interface LiveSettingPresenter {
    fun loadLive(intent: Intent?)
    fun showLiveId()
    fun subscribe()
    fun unsubscribe()
    fun shareLive()
    fun setTop()
    fun finishLive()
    fun onStart()
    fun onStop()
    fun onResume()
    fun showSummary()
    fun showStatus()
    fun showNotice()
    fun loadCommenters()
    fun loadSharings()
    fun onCreate()
    fun onDestroy()
}
