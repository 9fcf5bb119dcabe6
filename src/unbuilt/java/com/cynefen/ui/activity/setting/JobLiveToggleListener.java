/*
 * Sends the job-live switch's new state to the push API as an accept or refuse of push type 1. The
 * call runs on an IO thread, and the filtered result goes, on the main thread, to a
 * PushToggleCallback that knows the requested state.
 */
package com.cynefen.ui.activity.setting;

import android.widget.CompoundButton;

import com.cynefen.common.rx.ResultFilterOperator;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class JobLiveToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    JobLiveToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Observable<BaseValue> enableJobLiveObservable;
        // Checked accepts and unchecked refuses the same type 1 that PushRulesCallback maps back
        // onto this switch.
        if (isChecked) {
            enableJobLiveObservable = activity.pushApi.acceptPushType(1);
        } else {
            enableJobLiveObservable = activity.pushApi.refusePushType(1);
        }
        enableJobLiveObservable.subscribeOn(Schedulers.io())
                .lift(new ResultFilterOperator<BaseValue>())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BaseValue>bindUntilEvent(com.h.a.a_2.DESTROY))
                .subscribe(new PushToggleCallback(this, isChecked));
    }
}
