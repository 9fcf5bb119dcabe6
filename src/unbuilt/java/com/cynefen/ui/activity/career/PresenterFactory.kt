/*
 * Lets the activity's adapter be built through a plain () -> adapter function, and each invoke
 * creates a new adapter.
 */
package com.cynefen.ui.activity.career

import com.cynefen.mv_.career.presenter.ChooseCareerHonorModelEssayDomainAdapter
import com.cynefen.mv_.view2.HonorModelEssayView

internal class PresenterFactory(private val activity: ChooseCareerHonorModelEssayDomainActivity)
: Function0<ChooseCareerHonorModelEssayDomainAdapter> {
    override public fun invoke(): ChooseCareerHonorModelEssayDomainAdapter {
        return createPresenter();
    }

    fun createPresenter(): ChooseCareerHonorModelEssayDomainAdapter {
        // The cast throws ClassCastException unless the activity implements HonorModelEssayView.
        return ChooseCareerHonorModelEssayDomainAdapter(activity as HonorModelEssayView)
    }

}
