/*
 * An issue type picker that adds only finishing to MessageView.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface ChooseIssueTypeView : MessageView {
    fun finish()
}
