/*
 * Sets the job-live switch from a list of push rules that arrives as an untyped RxJava action
 * argument.
 */
package com.cynefen.ui.activity.setting;

import com.cynefen.mv_.model.dto.common.PushRule;

import java.util.List;

class PushRulesCallback implements rx.functions.Action1 {

    final SettingsActivity activity;

    PushRulesCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        applyRules((List<PushRule>) o);
    }

    public void applyRules(List<PushRule> rules) {
        for (PushRule rule : rules) {
            // Only rule type 1, the type the toggle listener sends, moves the switch; other types
            // and an empty list leave it unchanged.
            switch (rule.getRuleType()) {
                case 1:
                    activity.mSiReceiveJobLive.setChecked(rule.getAccept());
                    break;
            }
        }
    }
}
