/*
 * Lists the districts under a parent city and reports the pick as a DistrictPickedEvent before
 * closing. The parent city and an optional "不限" flag come from intent extras set by the city
 * picker. Back navigation reopens the city picker instead of simply returning to it.
 */
package com.cynefen.ui.activity.city;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.city.CityAdapter;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.mv_.model.database.CityStore;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.view.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DistrictPickerActivity extends BaseActivity {
	
	@BindView(R.id.rv_districts)
	RecyclerView districtsRecyclerView;
	
	private City parentCity;
	private CityAdapter cityAdapter;
	private List<City> districts;
	private LinearLayoutManager layoutManager;
	private CityStore cityRepository;
	private boolean districtAnyEnabled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.district);
		
		ButterKnife.bind(this);
		
		cityRepository = getDataComponent().getCityStore();
		// Required: its code is read below to load the districts, so a missing extra fails there.
		parentCity = (City) getIntent().getSerializableExtra("com.cynefen.ui.activity.city.DistrictPickerActivity.EXTRA_CITY");
		districts = new ArrayList<City>();
		districtAnyEnabled = getIntent()
				.getBooleanExtra("com.cynefen.ui.activity.city.DistrictPickerActivity.EXTRA_DISTRICT_ANY", false);
		// The flag adds a codeless "不限" row ahead of the districts and is passed back to the city
		// picker on back press.
		if (districtAnyEnabled) {
			City anyCity = new City();
    		anyCity.setName("不限");
    		districts.add(anyCity);
		}
		List<City> districtList = cityRepository.searchCities(parentCity.getCode());
		districts.addAll(districtList);

		layoutManager = new LinearLayoutManager(this);
		districtsRecyclerView.setLayoutManager(layoutManager);
		// No section list is passed, because this screen has no side index.
		cityAdapter = new CityAdapter(districts, null);
		cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {

			@Override
			public void onCityClick(City city) {
				// A district with a code reports that code and the store's name for it. The
				// codeless "不限" row reports the parent's code with a combined name, so a parent
				// named "A" gives "A-不限".
				if (city.getCode() != null) {
					// 如果点击的是具体区县，直接返回区县信息
					EventBus.getDefault().post(new DistrictPickedEvent(city.getCode(), cityRepository.findCityName(city.getCode())));
					finish();
				} else {
					// 如果点击的是“不限”，返回父城市信息
					EventBus.getDefault().post(new DistrictPickedEvent(parentCity.getCode(), parentCity.getName() + "-" + city.getName()));
					finish();
				}
			}
		});
		districtsRecyclerView.setAdapter(cityAdapter);
		ListDividerDecoration lddDecoration = new ListDividerDecoration(this, 1);
        districtsRecyclerView.addItemDecoration(lddDecoration);
		setupToolbar(getString(R.string.text_region));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public String getPageName() {
		return getString(R.string.stat_page_career_pick_district);
	}
	
	@Override
	public void onBackPressed() {
		// Starts a new city picker with a slide animation and finishes this screen. The new intent
		// carries only the district-any flag, with no action and no city-any extra, so that picker
		// shows no "不限" city row and sends level 1 picks to district picking again.
		ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		Intent intent = new Intent(this, CityPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_DISTRICT_ANY", districtAnyEnabled);
		intent.putExtras(bundle);
		ActivityCompat.startActivity(this, intent, compat.toBundle());
		finish();
	}
}
