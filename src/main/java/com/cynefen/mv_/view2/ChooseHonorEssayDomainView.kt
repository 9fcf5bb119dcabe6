/*
 * A picker screen that, beyond MessageView, only needs to be finished.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface ChooseHonorEssayDomainView : MessageView {
    fun finish()
}
