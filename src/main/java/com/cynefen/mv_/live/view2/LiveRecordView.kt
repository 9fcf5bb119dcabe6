/*
 * Declares one call that displays a single live record.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.mv_.view.MessageView

interface LiveRecordView : MessageView {
    fun showLiveRecord(record: LiveRecord)
}
