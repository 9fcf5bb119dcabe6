/*
 * A sub-category picker that adds only finishing to MessageView.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface ChooseIssueTypeSubCategoryView : MessageView {
    fun finish()
}
