/*
 * Contract for loading intentions, handling an intent and replacing the row click action.
 */
package com.cynefen.mv_.intention

import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.common.view.IntentView

interface IntentionView : IntentView {

    fun loadIntentions()

    fun setOnIntentionClick(listener: (Intention) -> Unit)
}
