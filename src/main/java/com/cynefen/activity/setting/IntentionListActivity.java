/*
 * Lets the user pick a job intention condition. The list starts with an entry labelled with the
 * unlimit string, followed by one entry per item of the intention string array split at '-' into
 * name and code. A tap posts an IntentionConditionChosenEvent with the tapped entry on the default
 * EventBus and closes the screen.
 */
package com.cynefen.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.IntentionAdapter;
import com.cynefen.event.IntentionConditionChosenEvent;
import com.cynefen.mv_.model.dto.Intention;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IntentionListActivity extends BaseActivity {

    private static final String TAG = IntentionListActivity.class.getSimpleName();

    private ListView listView;
    private IntentionAdapter adapter;
    List<Intention> intentions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_list);

        intentions = new ArrayList<>();

        String[] vs = getResources().getStringArray(R.array.intention);
        Intention workingCountry = new Intention();
        // This leading entry gets no code, so subscribers receive a name-only intention when it is
        // tapped.
        workingCountry.setName(getString(R.string.unlimit));
        intentions.add(workingCountry);
        for (String v : vs) {
            Intention intention = new Intention();
            // The code stays a string: A-07 gives name A and code 07. An entry without '-' throws
            // ArrayIndexOutOfBoundsException. Because of the leading entry, resource item i ends
            // up at list position i + 1.
            String[] inforArr = v.split("-");
            intention.setName(inforArr[0]);
            intention.setCode(inforArr[1]);
            intentions.add(intention);
        }
        listView = (ListView) findViewById(R.id.intention_listview);
        adapter = new IntentionAdapter(this, intentions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new IntentionClickListener(this));
        setupToolbar(getString(R.string.intention_title));

    }


    static class IntentionClickListener implements AdapterView.OnItemClickListener {
        final IntentionListActivity activity;

        IntentionClickListener(IntentionListActivity intentionlistactivity) {
            activity = intentionlistactivity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter shows this same list, so the position maps straight into intentions,
            // with the leading entry at 0.
            Intention intention = activity.intentions.get(position);
            IntentionConditionChosenEvent event = new IntentionConditionChosenEvent();
            event.setIntention(intention);
            EventBus.getDefault().post(event);
            activity.finish();
        }
    }
}
