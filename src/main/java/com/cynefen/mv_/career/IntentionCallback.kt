package com.cynefen.mv_.career

import com.cynefen.mv_.model.dto.Intention

/**
 * Searching and selecting an intention are reported through separate callbacks.
 */
public interface IntentionCallback {

	public fun onSearchClick()

	public fun onIntentionSelected(intention: Intention)
}
