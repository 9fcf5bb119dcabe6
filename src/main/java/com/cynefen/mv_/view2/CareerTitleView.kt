/*
 * View contract for the career title screen; it only exposes finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 * 经历标题View
 */
interface CareerTitleView : BaseView{

    fun finish()
}
