package com.cynefen.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.event.IntentionConditionChosenEvent;

import de.greenrobot.event.EventBus;

/**
 * Reports the clicked intention and closes the list.
 */
class IntentionListActivity$1 implements AdapterView.OnItemClickListener {
    final IntentionListActivity activity;

    IntentionListActivity$1(IntentionListActivity intentionlistactivity) {
        activity = intentionlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the unlimited entry, whose code is unset.
        Intention intention = activity.intentions.get(position);
        IntentionConditionChosenEvent event = new IntentionConditionChosenEvent();
        event.setIntention(intention);
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
