package com.cynefen.mv_.career.presenter

import com.cynefen.event.CareerExperienceIntentionPickedEvent
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.career.IntentionCallback
import com.cynefen.mv_.view2.IntentionView

class IntentionPresenter(private val view: IntentionView) : IntentionCallback {
    override fun onIntentionSelected(intention: Intention) {
        // Posts the picked intention as an event before closing; clearing only updates the view
        // and posts nothing.
        a.a.a.c_2.a().c(CareerExperienceIntentionPickedEvent(intention))
        view.finish()
    }

    override fun onIntentionCleared() {
        view.clearIntention()
        view.finish()
    }
}
