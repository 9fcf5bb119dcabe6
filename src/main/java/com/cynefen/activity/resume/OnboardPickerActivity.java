/*
 * Shows the onboard options from ApplyLogic in a list and, when one is tapped, posts it in an
 * OnboardChosenEvent on the default EventBus and closes, so a registered subscriber such as
 * ResumeApplyActivity receives the choice.
 */
package com.cynefen.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.OnboardAdapter;
import com.cynefen.dto.Onboard;
import com.cynefen.event.OnboardChosenEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择到岗时间的Activity
 */
public class OnboardPickerActivity extends BaseActivity {
	
	private static final String TAG = OnboardPickerActivity.class.getSimpleName();
	private ListView listView;
	private OnboardAdapter adapter;
	List<Onboard> onboards;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onboard_picker);
		onboards=getLogicHelper().getApplyLogic().getOnboardList();
		listView=((ListView)findViewById(R.id.listview_onboard));
		adapter=new OnboardAdapter(this, onboards);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list that was given to the adapter, so the tapped row
				// maps straight to its Onboard.
				Onboard onboard=onboards.get(position);
				OnboardChosenEvent onboardChosenEvent=new OnboardChosenEvent();
				onboardChosenEvent.setOnboard(onboard);
				//发出事件
				EventBus.getDefault().post(onboardChosenEvent);
				// Finishing right after posting returns to the screen that opened the picker, with
				// the choice already delivered to its subscribers.
				finish();

			}
		});

		
		setupToolbar(getString(R.string.text_onboard_picker_title));
	}
}
