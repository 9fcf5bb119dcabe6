/*
 * Holds the data the competitive-strength screen was opened with and turns user actions into view
 * calls. handleIntent stores the career, strength and uid and asks the view to load the page.
 * Later, clicks either open the career page or show the share dialog, and a chosen share target is
 * routed to the matching view share method with the stored values.
 */
package com.cynefen.module.career.competitivestrength

import android.content.Intent
import android.os.Parcelable
import android.support.annotation.StringRes
import com.cynefen.R
import com.cynefen.mv_.model.dto.career.Career
import com.cynefen.mv_.model.dto.career.CompetitiveStrength
import org.parceler.Parcels

public class CompetitiveStrengthPresenter(private val view: CompetitiveStrengthContract.View2): CompetitiveStrengthContract.Presenter{

    /**
     * Empty until handleIntent runs.
     */
    private var uid:String = ""
    /**
     * Stays null until handleIntent runs or when the extra is absent, and share requests are then
     * ignored.
     */
    private var career: Career? = null
    private var competitiveStrength: CompetitiveStrength? = null

    /**
     * All three extras are read before loadUrl, so the page is loaded for the uid just received.
     */
    override fun handleIntent(intent: Intent) {
        career = intent.getParcelableExtra(CompetitiveStrengthActivity.EXTRA_CAREER)
        // This extra is wrapped with Parceler, so it is unwrapped rather than read as the object
        // itself.
        competitiveStrength = Parcels.unwrap<CompetitiveStrength>(intent.getParcelableExtra<Parcelable>(CompetitiveStrengthActivity.EXTRA_COMPETITIVE_STRENGTH))
        uid = intent.getStringExtra(CompetitiveStrengthActivity.EXTRA_UID)
        view.loadUrl(uid)
    }

    override fun onCompleteProfileClick() {
        view.openCareerPage()
    }

    override fun onShareTargetSelected(@StringRes targetId: Int) {
        // Copied to locals so the null checks smart-cast; mutable properties cannot be smart-cast.
        val career = this.career
        val competitiveStrength = this.competitiveStrength
        if (null != career && null != competitiveStrength) {
            // A target id not listed here is ignored without any feedback.
            when (targetId) {
                R.string.share_target_wechat_friends -> {
                    view.shareToWechatFriends(career,competitiveStrength,uid)
                }
                R.string.share_target_sina_weibo -> {
                    view.shareToSinaWeibo(career, competitiveStrength, uid)
                }
                R.string.share_target_wechat_moments -> {
                    view.shareToWechatMoments(career, competitiveStrength, uid)
                }
                R.string.share_target_tencent_qq -> {
                    view.shareToQq(career, competitiveStrength, uid)
                }
                R.string.share_target_tencent_zone -> {
                    view.shareToQzone(career, competitiveStrength, uid)
                }
            }
        }
    }

    override fun onInviteFriendClick() {
        view.showShareDialog()
    }
}
