/*
 * Reads and changes talent-pool membership through Rx network calls. Each chain subscribes on IO,
 * delivers on the main thread and is bound to activity destruction. handleIntent first resolves
 * the objective segment, from the intent or by fetching the career, and stores it. It then runs a
 * non-silent loadTalentPool that sets the switch and condition icons. joinPool and leavePool call
 * the API and restore the switch on failure. Bus events for a phone binding or a career edit
 * trigger a silent refresh, and an ObjectiveSegmentEvent replaces the stored segment.
 */
package com.cynefen.module.career.talentpool

import de.greenrobot.event.EventBus
import android.content.Intent
import com.cynefen.event.ObjectiveSegmentEvent
import com.cynefen.event.PhoneBindedEvent
import com.cynefen.rx.ErrorMessages
import com.cynefen.mvp.presenter.EventBusSubscriber
import com.cynefen.mv_.model.api.career.CareerApi
import com.cynefen.mv_.model.api.career.RetrofitCareerApi
import com.cynefen.mv_.model.api.career.TalentPoolApi
import com.cynefen.mv_.model.api.career.net.RetrofitTalentPoolApi
import com.cynefen.mv_.model.dto.career.Objective
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import rx.Observable

class TalentPoolPresenter(private val view: TalentPoolContract.View2,
                          private val lifecycleProvider: ActivityLifecycleProvider) : EventBusSubscriber(), TalentPoolContract.Presenter {

    private val talentPoolApi: TalentPoolApi
    private val careerApi: CareerApi
    /**
     * This is null until handleIntent succeeds or an ObjectiveSegmentEvent arrives;
     * onObjectiveClick then falls back to an empty Segment.
     */
    private var objectiveSegment: Objective.Segment? = null

    init {
        talentPoolApi = RetrofitTalentPoolApi()
        careerApi = RetrofitCareerApi()
    }

    // Takes the objective from the intent if present, otherwise the first segment of the career
    override fun handleIntent(intent: Intent) {
        // Loading is turned off before loadTalentPool, which turns it on again for its own
        // request.
        view.setLoading(true)
        Observable.just(intent)
                .flatMap {
                    if (it.hasExtra(TalentPoolActivity.KEY_EXTRA_OBJECTIVE)) {
                        Observable.just(intent.getParcelableExtra<Objective.Segment>(TalentPoolActivity.KEY_EXTRA_OBJECTIVE))
                    } else {
                        // The fetched career passes filterValid, and the first segment of its
                        // objective becomes the result.
                        careerApi.fetchCareer()
                                .filterValid()
                                .map { it.career.objective.firstSegment }
                    }
                }
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({
                    // The segment is stored before the load, so a tap on the objective row after
                    // this point edits it.
                    objectiveSegment = it
                    view.setLoading(false)
                    loadTalentPool(false)
                }, {
                    view.setLoading(false)
                    // On failure no pool load runs, so this presenter leaves the switch and
                    // condition icons unset.
                    view.showWarning("获取求职意向失败：${ErrorMessages.toErrorMessage(it)}")
                })
    }

    override fun joinPool() {
        view.setLoading(true)
        talentPoolApi.joinTalentPool()
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({
                    view.setLoading(false)
                    view.showJoinSuccess()

                    // Broadcast for other subscribers; this presenter's onEvent(String) ignores
                    // it.
                    EventBus.getDefault().post("event_joined_talent_pool")
                }, {
                    view.setLoading(false)
                    // The user had switched it on, so a failed join sets it back off without
                    // starting a leave.
                    view.setInPool(false)
                    view.showWarning("加入人才库失败 ${ErrorMessages.toErrorMessage(it)}")
                })
    }

    override fun leavePool() {
        view.setLoading(true)
        talentPoolApi.leaveTalentPool()
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({
                    view.setLoading(false)
                    EventBus.getDefault().post("event_left_talent_pool")
                }, {
                    view.setLoading(false)
                    // The mirror case of a failed join: the switch goes back on without starting a
                    // new join.
                    view.setInPool(true)
                    view.showWarning("退出人才库失败 ${ErrorMessages.toErrorMessage(it)}")
                })
    }

    override fun onPhoneBoundClick() {
        view.openAccountSettings()
    }

    override fun onObjectiveClick() {
        // A null segment takes the run branch, which opens the editor with a fresh Segment.
        objectiveSegment?.let {
            view.showJobIntentEdit(it)
        } ?: run {
            view.showJobIntentEdit(Objective.Segment())
        }
    }

    override fun onProfileClick() {
        view.openMyCareer()
    }

    override fun refresh() {
        loadTalentPool(true)
    }

    // A silent load leaves the in-pool switch untouched and shows no error
    private fun loadTalentPool(silent: Boolean) {
        // A silent load shows no loading indicator, but both result paths still call
        // setLoading(false).
        if (!silent) {
            view.setLoading(true)
        }
        talentPoolApi.getTalentPool()
                .filterValid()
                .map { it.talentPool }
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({
                    view.setLoading(false)
                    // A null talentPool leaves the switch and icons unchanged.
                    it?.let {
                        if (!silent) {
                            // In silent mode the switch keeps its state; e.g. a refresh after a
                            // phone binding only updates the icons.
                            view.setInPool(it.inPool)
                        }
                        view.showConditions(it.conditions)
                    }
                }, {
                    view.setLoading(false)
                    if (!silent) {
                        view.showWarning("获取人才库信息失败 ${ErrorMessages.toErrorMessage(it)}")
                    }
                })
    }

    /**
     * EventBus delivers events to methods named onEvent, matched by parameter type.
     */
    fun onEvent(ev: PhoneBindedEvent) {
        refresh()
    }

    fun onEvent(ev: ObjectiveSegmentEvent) {
        objectiveSegment = ev.segment
    }

    /**
     * Other strings, including this presenter's own join and leave events, match no branch and are
     * ignored.
     */
    fun onEvent(ev: String) {
        when(ev) {
            "event_my_career_edited" -> refresh()
        }
    }
}
