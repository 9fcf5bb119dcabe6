/*
 * View contract for the career description screen; it only exposes finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 * 经历描述View
 */
interface CareerDescriptionView : BaseView {

    fun finish()
}
