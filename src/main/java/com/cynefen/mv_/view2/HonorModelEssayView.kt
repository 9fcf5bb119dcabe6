/*
 * View contract for the honor template content screen; it only exposes finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 * 荣誉模板内容
 */
interface HonorModelEssayView : BaseView{

    fun finish()
}
