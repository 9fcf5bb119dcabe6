/*
 * View contract for a career essay paragraph screen; it only exposes finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 *经历段落
 */
interface CareerEssayView : BaseView {

    fun finish()
}
