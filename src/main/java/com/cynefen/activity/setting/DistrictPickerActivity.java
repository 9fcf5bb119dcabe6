/*
 * Shows the cities of one province for one of two purposes, targetWorkplace or targetCurrentplace,
 * chosen by the bundleTarget extra, and tries to put the user's located city near the top.
 * onCreate loads the cities for the PROVINCE extra, registers for EventBus events and starts the
 * shared location client with MyLocationListenner. The listener's CityLocatedEvent arrives in
 * onEvent, which stops location and inserts a copy of the matching city. CitySelectedListener
 * turns a tap into an event for the target and closes the screen, while back returns to
 * ProvincePickerActivity.
 */
package com.cynefen.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.CityAdapter;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.event.CityLocatedEvent;
import com.cynefen.event.CurrentPlaceChosenEvent;
import com.cynefen.event.WorkPlaceConditionChosenEvent;
import com.cynefen.logic.CityLogic;
import com.cynefen.logic.impl.CityLogicImpl;
import com.cynefen.ui.view.DividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DistrictPickerActivity extends BaseActivity {


    /**
     * Both views are assigned by ButterKnife.bind from the toolbar and districts_recyclerview
     * views.
     */
    Toolbar toolbar;
    RecyclerView districtsRecyclerView;
    private static final String TAG = DistrictPickerActivity.class.getSimpleName();
    /**
     * Read from the PROVINCE extra. It is also sent as the primary or current city in the events
     * posted on selection.
     */
    City province;
    private CityLogic cityLogic;
    /**
     * The adapter's backing list. onEvent inserts into it in place and then tells the adapter, so
     * both must keep the same list object.
     */
    private List<City> cities;
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;
    /**
     * Taken from the application instance rather than created here, so this activity stops it and
     * removes its own listener.
     */
    LocationClient locationClient;
    /**
     * Built when the activity is constructed, and the same instance is registered in onCreate and
     * unregistered later.
     */
    public DistrictPickerActivity$MyLocationListenner locationListener = new DistrictPickerActivity$MyLocationListenner(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_picker);
        ButterKnife.bind(this);
        String target = getIntent().getStringExtra("bundleTarget");
        cityLogic = new CityLogicImpl();
        province = (City) getIntent().getSerializableExtra("PROVINCE");
        cities = new ArrayList<City>();
        // For workplace picking, a 不限 entry with no code leads the list. Its missing code later
        // means no secondary city is sent.
        if (target.equals("targetWorkplace")) {
            City localCity = new City();
            localCity.setName("不限");
            cities.add(localCity);
        }
        List<City> code30Cities = cityLogic.findCities(province.getCode());
        cities.addAll(code30Cities);
        layoutManager = new LinearLayoutManager(this);
        districtsRecyclerView.setLayoutManager(layoutManager);
        adapter = new CityAdapter(cities, cities, null);
        adapter.setOnCitySelectedListener(new CitySelectedListener(this, target));
        districtsRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        districtsRecyclerView.addItemDecoration(itemDecoration);
        setupTitle(target);
        // Registered before location starts, so the first CityLocatedEvent can reach onEvent.
        EventBus.getDefault().register(this);


        locationClient = CyneFenApplication.getInstance().getLocationClient();
        // 注册监听函数
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

        option.setCoorType("bd09ll");//设置坐标类型，bd09ll：百度经纬度坐标
        // A scan span of 1000 asks for repeated fixes, which keep coming until onEvent or
        // onDestroy stops the client.
        option.setScanSpan(1000);

        // Address data is requested because the listener only posts when a fix carries a city
        // name.
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);
        locationClient.start();

    }

    /**
     * Sets the toolbar title for the target. Any other target value leaves setupToolbar uncalled.
     */
    private void setupTitle(String target) {
        switch (target) {
            case "targetWorkplace":
                setupToolbar(getString(R.string.complete_workingcity));
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflater.inflate(R.layout.widget_job_working_condition_area, null);
                break;
            case "targetCurrentplace":
                setupToolbar(getString(R.string.title_currentplace));
                LayoutInflater currentPlaceInflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                currentPlaceInflater.inflate(R.layout.widget_job_working_condition_area, null);
                break;
        }
    }


    /**
     * Runs for each posted CityLocatedEvent. The first city whose name is a prefix of the located
     * name wins: a located 杭州市 matches a list entry 杭州. Location is stopped only on a match, so no
     * match leaves fixes coming.
     */
    public void onEvent(CityLocatedEvent event) {
        for (City city : cities) {
            if (event.getCityName().startsWith(city.getName())) {
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
                // A code-less entry at index 0 is relabelled and the copy of the matched city is
                // inserted after it; otherwise the copy is inserted at index 0.
                int insertAt = 0;
                if (cities.get(0).getCode() == null) {
                    cities.get(0).setName(getString(R.string.location_success));
                    cities.get(0).setLocating(false);
                    insertAt = 1;
                }
                City localCity = new City();
                localCity.setName(city.getName());
                localCity.setCode(city.getCode());
                cities.add(insertAt, localCity);
                adapter.notifyDataSetChanged();
                // Leaving the loop right after the insert matters, because advancing the for-each
                // iterator over the just-modified ArrayList would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client and removes the listener even if onEvent already did. It also drops the
        // EventBus registration so events no longer reach this activity.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Instead of a plain back, reopens the province picker with the same target and then
        // closes this screen.
        Intent intent = new Intent(this, ProvincePickerActivity.class);
        intent.putExtra("bundleTarget", getIntent().getStringExtra("bundleTarget"));
        startActivity(intent);
        finish();
    }

    /**
     * Turns a tapped city into the event for the target given at construction.
     */
    static class CitySelectedListener implements CityAdapter.OnCitySelectedListener {
        final DistrictPickerActivity activity;
        final String target;

        CitySelectedListener(DistrictPickerActivity districtpickeractivity, String s) {
            activity = districtpickeractivity;
            target = s;
        }

        @Override
        public void onCitySelected(City city) {
            if (target.equals("targetWorkplace")) {
                WorkPlaceConditionChosenEvent workPlaceConditionChosenEvent = new WorkPlaceConditionChosenEvent();
                workPlaceConditionChosenEvent.setPrimaryCity(activity.province);
                // Only a city with a code becomes the secondary city, so tapping the 不限 entry
                // sends the province alone.
                if (city.getCode() != null) {
                    workPlaceConditionChosenEvent.setSecondaryCity(city);
                }
                EventBus.getDefault().post(workPlaceConditionChosenEvent);
                activity.finish();
            }
            if (target.equals("targetCurrentplace")) {
                // The province is sent as the current city and the tapped city as the home city.
                CurrentPlaceChosenEvent event = new CurrentPlaceChosenEvent();
                event.setCurrentCity(activity.province);
                event.setHomeCity(city);
                EventBus.getDefault().post(event);
                activity.finish();
            }
        }
    }
}
