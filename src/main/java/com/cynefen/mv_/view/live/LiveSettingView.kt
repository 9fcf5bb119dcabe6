/*
 * View contract for live settings: load, save with progress shown and hidden, save success, hints,
 * notices, clearing input and finishing.
 */
package com.cynefen.mv_.view.live

import com.cynefen.mv_.view.MessageView

/**
 * View standard.
 *
 */
interface LiveSettingView : MessageView {
    fun load()
    fun save()
    fun onSaveSuccess()
    fun hideProgress()
    fun showNotice(notice: String)
    fun clearInput()
    fun finishSetting()
    fun showHint(hint: String)
    fun showProgress()
}
