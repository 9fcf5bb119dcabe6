/*
 * Runs the talent-pool screen: a switch for joining or leaving the pool, and three condition rows
 * (phone bound, objective complete, profile complete) that each show a pass or warning icon. User
 * input goes to a lazily built TalentPoolPresenter, which calls back through the View2 methods to
 * update the switch, icons and navigation. On creation the launch intent goes to the presenter,
 * which first resolves the objective segment and then loads the pool state. Editing the objective
 * goes out through startActivityForResult. A successful return writes the saved segment into this
 * activity's own intent, runs handleIntent again and posts bus events.
 */
package com.cynefen.module.career.talentpool

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.event.ObjectiveSegmentEvent
import com.cynefen.mv_.model.dto.career.Objective
import com.cynefen.mv_.model.dto.career.TalentPoolConditions
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.account.AccountSettingActivity
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity
import com.cynefen.ui.activity.career.MyCareerActivity
import com.cynefen.ui.widget.SettingItem
import com.cynefen.utils.htmlToSpanned
import de.greenrobot.event.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.onClick

class TalentPoolActivity : BaseActivity(), TalentPoolContract.View2 {
    companion object {
        /**
         * onActivityResult compares against this to recognise a return from the job-intent editor.
         */
        private const val REQUEST_CODE_JOB_INTENT_EDIT = 38941

        /**
         * If the intent has this extra, handleIntent takes the segment from it and does not fetch
         * the career; onActivityResult writes it after a save.
         */
        const val KEY_EXTRA_OBJECTIVE = "com.cynefen.module.career.talentpool.TalentPoolActivity.Companion.EXTRA_OBJECTIVE"
    }

    /**
     * The checked state of this switch shows pool membership; toggling it starts a join or leave
     * request.
     */
    private val siInPool: SettingItem by bindView(R.id.si_in_pool)
    private val rlPhoneBound: View by bindView(R.id.rl_phone_bound_container)
    private val ivPhoneBound: ImageView by bindView(R.id.iv_phone_bound)
    private val rlObjectiveCompletion: View by bindView(R.id.rl_objective_completion_container)
    private val ivObjectiveCompletion: ImageView by bindView(R.id.iv_objective_completion)
    private val rlProfileCompletion: View by bindView(R.id.rl_profile_completion_container)
    private val ivProfileCompletion: ImageView by bindView(R.id.iv_profile_completion)
    private val tvProfileCompletionTips: TextView by bindView(R.id.tv_profile_completion_tips)

    /**
     * The activity is passed twice, as the View2 and as the ActivityLifecycleProvider that every
     * Rx chain in the presenter is bound to.
     */
    private val presenter: TalentPoolContract.Presenter by lazy { TalentPoolPresenter(this, this) }

    /**
     * Each change starts a network call. If the call fails, the presenter flips the switch back
     * through setInPool, which detaches this listener so the revert does not start the opposite
     * call.
     */
    private val inPoolListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        if (isChecked) {
            presenter.joinPool()
        } else {
            presenter.leavePool()
        }
    }

    override fun getPageName(): String =
        getString(R.string.stat_page_talent_pool)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.talent_pool_act)
        setToolbarTitleRes(R.string.text_talent_pool)
        // Attached before any load so that user toggles reach the presenter; programmatic updates
        // go through setInPool instead.
        siInPool.setOnCheckedChangeListener(inPoolListener)

        rlPhoneBound.onClick { presenter.onPhoneBoundClick() }
        rlObjectiveCompletion.onClick { presenter.onObjectiveClick() }
        rlProfileCompletion.onClick { presenter.onProfileClick() }

        // The tips string holds HTML markup, so it is converted to styled text before display.
        tvProfileCompletionTips.text = htmlToSpanned(getString(R.string.text_talent_pool_profile_completion_tips))

        // handleIntent resolves the objective segment and, when that succeeds, loads the pool,
        // which sets the switch and condition icons.
        presenter.handleIntent(intent)
        presenter.showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // showLoading registered the presenter on the event bus
        presenter.hideLoading()
    }

    /**
     * Without detaching, setChecked would fire inPoolListener; e.g. a failed join calls
     * setInPool(false), which would then call leavePool.
     */
    override fun setInPool(inPool: Boolean) {
        siInPool.setOnCheckedChangeListener(null)
        siInPool.setChecked(inPool)
        siInPool.setOnCheckedChangeListener(inPoolListener)
    }

    /**
     * The profile row passes only when educations and experiences are both complete; e.g.
     * educations done but experiences not gives a warning icon.
     */
    override fun showConditions(conditions: TalentPoolConditions) {
        if (conditions.phoneBound) {
            ivPhoneBound.setImageResource(R.drawable.ic_pass_22dp)
        } else {
            ivPhoneBound.setImageResource(R.drawable.ic_warning_22dp)
        }
        if (conditions.objectiveComplete) {
            ivObjectiveCompletion.setImageResource(R.drawable.ic_pass_22dp)
        } else {
            ivObjectiveCompletion.setImageResource(R.drawable.ic_warning_22dp)
        }
        if (conditions.educationsComplete && conditions.experiencesComplete) {
            ivProfileCompletion.setImageResource(R.drawable.ic_pass_22dp)
        } else {
            ivProfileCompletion.setImageResource(R.drawable.ic_warning_22dp)
        }
    }

    override fun openAccountSettings() {
        AnkoInternals.internalStartActivity(this, AccountSettingActivity::class.java, arrayOf())
    }

    /**
     * The extra key literal has to match the key read back in onActivityResult; the request code
     * routes that result here.
     */
    override fun showJobIntentEdit(segment: Objective.Segment) {
        val intent = Intent(this, CareerJobIntentEditActivity::class.java)
        intent.putExtra("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE", segment)
        startActivityForResult(intent, REQUEST_CODE_JOB_INTENT_EDIT)
    }

    override fun openMyCareer() {
        AnkoInternals.internalStartActivity(this, MyCareerActivity::class.java, arrayOf())
    }

    override fun showJoinSuccess() {
        showDismissDialog(getString(R.string.text_congratulations_join_talent_pool), getString(R.string.text_i_know))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_CODE_JOB_INTENT_EDIT -> {
                // Only result code 12 reloads, with the saved objective (the row opens it next).
                // Any other result, including a cancel, leaves the conditions as shown.
                if (resultCode == 12) {
                    // Storing the segment in this activity's intent makes handleIntent use it
                    // directly, and it stays there for later resolutions.
                    intent.putExtra(KEY_EXTRA_OBJECTIVE, data!!.getParcelableExtra<Objective.Segment>("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE"))
                    presenter.handleIntent(intent)
                    // The segment is read back from the intent and broadcast. The string event
                    // triggers a silent refresh in a presenter subscribed to it.
                    EventBus.getDefault().post(ObjectiveSegmentEvent(intent.getParcelableExtra(KEY_EXTRA_OBJECTIVE)))
                    EventBus.getDefault().post("event_my_career_edited")
                }
            }
        }
    }

}
