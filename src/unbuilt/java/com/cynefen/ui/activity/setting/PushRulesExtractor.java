/*
 * Maps a push-rules response to its rule list, so that a stream of PushRulesVO can feed
 * PushRulesCallback, which expects a List of PushRule.
 */
package com.cynefen.ui.activity.setting;

import com.cynefen.mv_.model.dto.common.PushRule;
import com.cynefen.mv_.model.dto.common.PushRulesVO;

import java.util.List;

class PushRulesExtractor implements rx.functions.Func1<PushRulesVO, List<PushRule>> {

    final SettingsActivity activity;

    PushRulesExtractor(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<PushRule> call(PushRulesVO pushRulesVO) {
        return pushRulesVO.getRules();
    }
}
