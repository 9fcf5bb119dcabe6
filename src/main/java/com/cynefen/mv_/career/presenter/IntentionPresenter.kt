package com.cynefen.mv_.career.presenter

import com.cynefen.event.CareerExperienceIntentionPickedEvent
import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.career.IntentionCallback
import com.cynefen.mv_.view2.IntentionView

class IntentionPresenter(private val view: IntentionView) : IntentionCallback {
    override fun onIntentionSelected(intention: Intention) {
        // Posts the picked intention as an event before closing; a search only opens the search screen
        // and posts nothing.
        de.greenrobot.event.EventBus.getDefault().post(CareerExperienceIntentionPickedEvent(intention))
        view.finish()
    }

    override fun onSearchClick() {
        view.openSearch()
        view.finish()
    }
}
