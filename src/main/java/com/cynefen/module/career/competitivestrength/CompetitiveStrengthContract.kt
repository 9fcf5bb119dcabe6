/*
 * Defines both sides of the competitive-strength screen: View2 is what the activity does when the
 * presenter asks, and Presenter is what the activity calls on intent and user input.
 */
package com.cynefen.module.career.competitivestrength

import android.support.annotation.StringRes
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.model.dto.career.Career
import com.cynefen.mv_.model.dto.career.CompetitiveStrength
import com.cynefen.mv_.view.MessageView

/**
 * Contract of Competitive Strength Module
 */

public interface CompetitiveStrengthContract{
    /**
     * Each share method receives the same career, strength and uid that the presenter stored from
     * the intent.
     */
    interface View2: MessageView{

        public fun loadUrl(uid:String)
        public fun showShareDialog()
        public fun shareToWechatFriends(career:Career, competitiveStrength: CompetitiveStrength, uid:String)
        public fun shareToQq(career:Career, competitiveStrength: CompetitiveStrength, uid:String)
        public fun shareToSinaWeibo(career: Career, competitiveStrength: CompetitiveStrength, uid: String)
        public fun shareToQzone(career: Career, competitiveStrength: CompetitiveStrength, uid: String)
        public fun shareToWechatMoments(career: Career, competitiveStrength: CompetitiveStrength, uid: String)
        public fun openCareerPage()
    }

    /**
     * handleIntent, which the presenter overrides, comes through IntentView and must run first,
     * since it stores the data every share call needs.
     */
    interface Presenter: IntentView{
        public fun onCompleteProfileClick()
        /**
         * targetId is a string resource id sent by the share dialog, not a list index.
         */
        public fun onShareTargetSelected(@StringRes targetId: Int)
        public fun onInviteFriendClick()
    }
}
