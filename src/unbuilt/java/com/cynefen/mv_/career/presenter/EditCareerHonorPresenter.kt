package com.cynefen.mv_.career.presenter

import a.a.a.c_2
import android.content.Intent
import android.text.TextUtils
import com.m.a.a_2
import com.m.a.b_2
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

class EditCareerHonorPresenter(private val view:HonorEditView, private val lifecycleProvider: b_2): IntentionSelectView {

    private val honorApi:HonorModelEssaysApi = RetrofitCareerHonorModelEssaysApi()
    private val honors = ArrayList<CareerHonorModelEssayDomain>()

    override fun showLoading() {
        c_2.a().a(this)
    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }

    override fun onRetry() {
    }

    override fun hideLoading() {
        c_2.a().b(this)
    }

    fun onEvent(event:CareerHonorDomainAndModelEssaysPickedEvent) {
        view.showName(event.domain.name)
        view.showTips(event.domain.tips)
    }

   override fun onBack(){
       honorApi.getModelEssays2()
               .a(ResultCheckTransformer())
               .a(IoMainSchedulers.ioMainTransformer<CareerHonorModelEssayDomainApiVO>())
               .a(lifecycleProvider.a(a_2.DESTROY))
               .a({it->
                   if (it.domains != null) {
                       with(it.domains){
                           forEach {
                               // `!!` re-reads tips after the null check because the property
                               // cannot be smart-cast. Only domains whose first tip is non-empty
                               // are kept.
                               if (it.tips != null && it.tips!!.size > 0 && !TextUtils.isEmpty(it.tips!![0])){
                                   // Entries accumulate on every onBack and are never cleared, so
                                   // repeated calls add the same domains again.
                                   honors.add(it)
                                   // Every kept domain whose name contains "通用" is shown, so the
                                   // last such match is the one left on screen.
                                   if(it.name.contains("通用")){
                                       view.showName(it.name)
                                       view.showTips(it.tips)
                                   }
                               }
                           }
                       }
                   }
               }, {error ->
                   view.showError(ErrorMessages.toErrorMessage(error))
               })
   }


    override fun handleIntent(intent: Intent?) {
        // A null intent or missing extra passes null content to the view.
        view.setContent(intent?.getStringExtra(EditCareerHonorContentActivity.EXTRA_CONTENT))
    }

   override  fun onConfirm() {
        val content = view.getContent()
        // The same 2 and 1000 appear in the error text below; keep them in step.
        if (isLengthInRange(content, 2, 1000)) {
            c_2.a().c(CareerHonorContentChangedEvent(content))
            view.finish()
        } else {
            view.showError(CynefenApplication.instance.getString(R.string.text_length_limit, 2, 1000))
        }
    }

    override fun onSkip() {
        // Does nothing until onBack has loaded at least one domain.
        if (honors.size > 0){
            view.showHonors(honors)
        }
    }
}
