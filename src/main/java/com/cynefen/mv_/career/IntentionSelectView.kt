/*
 * Screen contract that adds confirm, skip and back actions to loading and intent handling.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

public interface IntentionSelectView : LoadingView,IntentView {

  public fun onConfirm()

  public fun onSkip()

  public fun onBack()

}
