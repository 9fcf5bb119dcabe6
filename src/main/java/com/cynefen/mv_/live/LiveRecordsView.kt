/*
 * Declares a screen that handles intents, provides a list adapter and reports the current record.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.model.dto.live.LiveRecord

interface LiveRecordsView : IntentView {
    fun getAdapter(): RecyclerView.Adapter<*>

    fun getCurrentRecord(): LiveRecord
}
