/*
 * Screen contract that adds save, cancel and next actions to loading and intent handling.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

public interface IntentionEditView : LoadingView, IntentView {

  fun onSave()

  fun onCancel()

  fun onNext()

}
