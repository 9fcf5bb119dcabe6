/*
 * Declares one call that shows live records together with a total count passed separately.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.mv_.view.MessageView

interface LiveRecordListView : MessageView {
    fun showLiveRecords(records: List<LiveRecord>, total: Int)
}
