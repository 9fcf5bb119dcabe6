/*
 * Drives a screen for editing career-honor text. It fills the view from the Intent, loads honor
 * model-essay domains for browsing, and on confirm checks the text length and broadcasts the text.
 * onBack fetches the domains and caches in honors each domain whose first tip is non-empty, and
 * onSkip opens the domain picker over that cache. A domain picked elsewhere arrives as an EventBus
 * event while the presenter is registered, between showLoading and hideLoading.
 */
package com.cynefen.mv_.career.presenter

import de.greenrobot.event.EventBus
import android.content.Intent
import android.text.TextUtils
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.event.CareerHonorContentChangedEvent
import com.cynefen.event.CareerHonorDomainAndModelEssaysPickedEvent
import com.cynefen.mv_.model.api.career.HonorModelEssaysApi
import com.cynefen.mv_.model.api.career.net.RetrofitCareerHonorModelEssaysApi
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomainApiVO
import com.cynefen.mv_.career.IntentionSelectView
import com.cynefen.mv_.view2.HonorEditView
import com.cynefen.ui.activity.career.EditCareerHonorContentActivity
import com.cynefen.utils.text2.isLengthInRange

class EditCareerHonorPresenter(private val view:HonorEditView, private val lifecycleProvider: ActivityLifecycleProvider): IntentionSelectView {

    private val honorApi:HonorModelEssaysApi = RetrofitCareerHonorModelEssaysApi()
    /**
     * Filled only by onBack. It stays empty until that request succeeds, and while it is empty
     * onSkip does nothing.
     */
    private val honors = ArrayList<CareerHonorModelEssayDomain>()

    override fun showLoading() {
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
     * Shows the picked domain's name as the hint and its tips as the items, the same pair onBack
     * shows for a matching domain.
     */
    fun onEvent(event:CareerHonorDomainAndModelEssaysPickedEvent) {
        view.showHint(event.domain.name)
        view.showItems(event.domain.tips)
    }

   override fun onBack(){
       honorApi.getModelEssays()
               .lift(ResultCheckTransformer())
               .compose(IoMainSchedulers.ioMainTransformer<CareerHonorModelEssayDomainApiVO>())
               .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
               .subscribe({it->
                   if (it.domains != null) {
                       with(it.domains!!){
                           forEach {
                               // The first tip must be non-empty. A domain with tips ["", "x"] is
                               // skipped, even though it has a non-empty tip.
                               if (it.tips != null && it.tips!!.size > 0 && !TextUtils.isEmpty(it.tips!![0])){
                                   honors.add(it)
                                   // Each kept domain whose name contains "通用" calls showHint and
                                   // showItems in turn, so with several matches the last one
                                   // processed is shown last.
                                   if(it.name.contains("通用")){
                                       view.showHint(it.name)
                                       view.showItems(it.tips)
                                   }
                               }
                           }
                       }
                   }
               }, {error ->
                   view.showWarning(ErrorMessages.toErrorMessage(error))
               })
   }


    override fun handleIntent(intent: Intent?) {
        // Only the text extra is read; a null intent passes null to showContent.
        view.showContent(intent?.getStringExtra(EditCareerHonorContentActivity.EXTRA_HONOR_CONTENT))
    }

   override  fun onConfirm() {
        val content = view.getContent()
        // Uses the same 2 and 1000 bounds as the experience editor. A failing entry leaves the
        // screen open with a warning.
        if (content.isLengthInRange(2, 1000)) {
            EventBus.getDefault().post(CareerHonorContentChangedEvent(content))
            view.finish()
        } else {
            view.showWarning(CynefenApplication.instance.getString(R.string.text_length_limit, 2, 1000))
        }
    }

    override fun onSkip() {
        // Until at least one domain is cached, the skip action does nothing.
        if (honors.size > 0){
            view.openDomainPicker(honors)
        }
    }
}
