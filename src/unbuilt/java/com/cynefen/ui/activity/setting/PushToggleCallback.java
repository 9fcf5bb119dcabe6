/*
 * Rolls back a job-live toggle when the push request fails; success handling is left to
 * EmptySubscriber.
 */
package com.cynefen.ui.activity.setting;

import com.cynefen.common.settings.AppPreferences;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.utils.subscriber.EmptySubscriber;

class PushToggleCallback extends EmptySubscriber<BaseValue> {

    final boolean enabled;
    final JobLiveToggleListener parent;

    PushToggleCallback(JobLiveToggleListener parent, boolean enabled) {
        this.parent = parent;
        this.enabled = enabled;
    }

    @Override
    public void onError(Throwable throwable) {
        // XOR with true negates, so a failed enable (enabled true) stores false and unchecks the
        // switch, restoring the state from before the toggle.
        AppPreferences.setJobLiveEnabled(true ^ enabled);
        parent.activity.mSiReceiveJobLive.setChecked(!enabled);
    }
}
