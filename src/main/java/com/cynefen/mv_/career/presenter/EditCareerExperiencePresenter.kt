/*
 * Drives a screen for editing career-experience text. It fills the view from the launching Intent,
 * loads model essays for either a job intention or a search keyword, and on save checks the text
 * length and broadcasts the text. Every essay request goes through ResultCheckTransformer and
 * IoMainSchedulers' transformer, and is bound to the activity's DESTROY event. Intention and
 * keyword choices made elsewhere arrive as EventBus events. They reach this presenter only while
 * it is registered, which is after showLoading and before hideLoading.
 */
package com.cynefen.mv_.career.presenter

import de.greenrobot.event.EventBus
import android.content.Intent
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.event.CareerExperienceContentChangedEvent
import com.cynefen.event.CareerExperienceIntentionPickedEvent
import com.cynefen.event.KeywordEvent
import com.cynefen.mv_.model.api.career.ExperienceModelEssaysApi
import com.cynefen.mv_.model.api.career.net.RetrofitCareerExperienceModelEssaysApi
import com.cynefen.mv_.model.api.internship.InternshipIntentionListApi
import com.cynefen.mv_.model.api.internship.net.RetrofitIntentApi
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssaysApiVO
import com.cynefen.mv_.career.IntentionEditView
import com.cynefen.mv_.view2.ExperienceEditView
import com.cynefen.ui.activity.career.EditCareerExperienceContentActivity
import com.cynefen.utils.text2.isLengthInRange
import rx.schedulers.Schedulers

/**
 * Maps the IntentionEditView callbacks onto view actions; onSuccess, onFailure and onRetry do
 * nothing.
 */
class EditCareerExperiencePresenter(private val view: ExperienceEditView, private val lifecycleProvider: ActivityLifecycleProvider):
        IntentionEditView {

    /**
     * Both API clients are constructed by the presenter itself, one pair per instance.
     */
    private val experienceApi: ExperienceModelEssaysApi = RetrofitCareerExperienceModelEssaysApi()
    private val intentionApi: InternshipIntentionListApi = RetrofitIntentApi()

    override fun showLoading() {
        // Registering here is what lets the onEvent handlers below run. hideLoading must be called
        // to unregister, or the default bus keeps this presenter as a subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }

    override fun onRetry() {
    }

    override fun hideLoading() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * A picked intention posted on the bus is handled the same way as one passed in the Intent.
     */
    fun onEvent(event: CareerExperienceIntentionPickedEvent) {
        showIntention(event.intention)

    }

    /**
     * A keyword event sets the keyword hint and requests essays matching that keyword.
     */
    fun onEvent(event: KeywordEvent) {
        loadExperience(event.value)
    }

    /**
     * Shows the intention's name first, then queries essays by its code. vo.modelessays goes to
     * showEssays, and a failure becomes warning text from ErrorMessages.
     */
    private fun showIntention(intention: Intention) {
        view.showIntentionHint(intention.name)
        experienceApi.getModelEssaysByIntention(intention.code)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer<CareerExperienceModelEssaysApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    view.showEssays(vo.modelessays)
                }, { error ->
                        view.showWarning(ErrorMessages.toErrorMessage(error!!))
                })
    }

    /**
     * Uses the same pipeline as showIntention but queries by keyword, so both paths end in
     * showEssays or showWarning.
     */
    private fun loadExperience(keyword: String) {
        view.showKeywordHint(keyword)
        experienceApi.getModelEssaysByKeyword(keyword)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer<CareerExperienceModelEssaysApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    view.showEssays(vo.modelessays)
                }, { error ->
                        view.showWarning(ErrorMessages.toErrorMessage(error!!))
                })
    }

    override fun handleIntent(intent: Intent?) {
        // With a null intent, the ?. call passes null to showContent and nothing else happens.
        view.showContent(intent?.getStringExtra(EditCareerExperienceContentActivity.EXTRA_EXPERIENCE_CONTENT))
        if (intent != null) {
            if (intent.hasExtra(EditCareerExperienceContentActivity.EXTRA_JOB_INTENTION)) {
                //获取职业意向
                val intention = intent.getParcelableExtra<Intention>(EditCareerExperienceContentActivity.EXTRA_JOB_INTENTION)
                // An intention without a code is replaced by the first entry named "通用" from the
                // fetched intention list. If the list is null or has no such entry, no essays
                // load, and errors are only logged through ErrorLogger.
                if (intention.code == null) {
                    intentionApi.getIntentionList()
                            .subscribeOn(Schedulers.io())
                            .lift(ResultCheckTransformer())
                            .map(IntentionListExtractor)
                            .compose(IoMainSchedulers.ioMainTransformer<List<Intention>?>())
                            .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe({ list->
                                with(list ?: emptyList()){
                                    // For a list [A, 通用, 通用], only the second entry is shown,
                                    // because the loop breaks at the first match.
                                    for (item in this) {
                                        if (item.name == "通用") {
                                            showIntention(item)
                                            break
                                        }
                                    }
                                }
                            }, ErrorLogger)
                } else {
                    // An intention that already has a code is queried directly.
                    showIntention(intention)
                }
            }
        }
    }

    override fun onSave() {
        val content = view.getContent()
        // A one-character entry fails this check, so a warning built from
        // R.string.text_length_limit with 2 and 1000 is shown and the screen stays open.
        if (content.isLengthInRange(2, 1000)) {
            // Other listeners receive the text through CareerExperienceContentChangedEvent; the
            // view is finished only after the post.
            EventBus.getDefault().post(CareerExperienceContentChangedEvent(content))
            view.finish()
        } else {
            view.showWarning(CynefenApplication.instance.getString(R.string.text_length_limit, 2, 1000))
        }
    }

    /**
     * onCancel opens search and onNext opens the intention picker; neither one closes this screen.
     */
    override fun onCancel() {
        view.openSearch()
    }

    override fun onNext() {
        view.openIntentionPicker()
    }
}
