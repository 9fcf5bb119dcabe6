/*
 * Declares the two sides of the talent-pool screen: Presenter takes user actions and the intent
 * (handleIntent comes from IntentView), and View2 takes display and navigation commands from the
 * presenter.
 */
package com.cynefen.module.career.talentpool

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.career.Objective
import com.cynefen.mv_.model.dto.career.TalentPoolConditions
import com.cynefen.mv_.view.MessageView

interface TalentPoolContract {

    interface Presenter: LoadingView, IntentView {
        fun joinPool()
        fun leavePool()
        fun onPhoneBoundClick()
        fun onObjectiveClick()
        fun onProfileClick()
        /**
         * Reloads the pool silently: the condition icons update, the switch stays as it is, and no
         * error is shown.
         */
        fun refresh()
    }

    interface View2 : MessageView {
        fun showJobIntentEdit(segment: Objective.Segment)
        fun showConditions(conditions: TalentPoolConditions)
        fun setInPool(inPool: Boolean)
        fun openAccountSettings()
        fun openMyCareer()
        fun showJoinSuccess()
    }
}
