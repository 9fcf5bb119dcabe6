/*
 * A certificate picker that, beyond MessageView, only needs finishing.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface ChooseSkillCertificateView : MessageView {
    fun finish()
}
