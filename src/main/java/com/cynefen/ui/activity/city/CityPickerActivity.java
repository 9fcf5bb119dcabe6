/*
 * Lets the user pick a province or city, from an indexed list or from a search box, and either
 * reports the choice over EventBus or moves on to district picking. onCreate builds the list with
 * placeholder rows ahead of the stored cities: an optional "不限" choice, a GPS header, a GPS result
 * row and an all-cities header. Once permissions are granted, a location client feeds
 * LocationReceiver, which posts the located city name as a TextEvent; onEvent matches that name to
 * a listed city and fills in the GPS rows. Clicks from the list and from the search results both
 * go through onCityPicked.
 */
package com.cynefen.ui.activity.city;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import carbon.widget.AutoCompleteTextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.city.CityAdapter;
import com.cynefen.adapter.city.CityFilterAdapter;
import com.cynefen.event.CityPickedEvent;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.event.TextEvent;
import com.cynefen.mv_.model.database.CityStore;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.support.PermissionHelper;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.view.ListDividerDecoration;
import com.cynefen.ui.widget.AlphabetIndexView;
import com.cynefen.ui.widget.CitiesSideSelector;

import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends BaseActivity {
    private static final String TAG = CityPickerActivity.class
            .getSimpleName();

    @BindView(R.id.rv_cities)
    RecyclerView citiesRecyclerView;

    @BindView(R.id.side_selector)
    CitiesSideSelector sideSelector;

    @BindView(R.id.search)
    AutoCompleteTextView search;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private List<City> cities;

    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    LocationClient locationClient;
    @BindView(R.id.alphabet_marker_container)
    View alphabetMarkerContainer;

    private CityStore cityRepository;
    private boolean districtAnyEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cities);

        // Binding must come before every use of the view fields below.
        ButterKnife.bind(this);

        cityRepository = getDataComponent().getCityStore();
        cities = new ArrayList<>();

        // Only the presence of the extra is checked. The "不限" row has no code, so onCityPicked
        // reports it as a CityPickedEvent with a null code.
        if (getIntent().hasExtra("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_CITY_ANY")) {
            City anyCity = new City();
            anyCity.setName("不限");
            cities.add(anyCity);
        }
        // Header row whose text switches from locating to located in onEvent.
        City gpsLocatingHeader = new City();
        gpsLocatingHeader.setName(getString(R.string.text_gps_locating));
        gpsLocatingHeader.setGPSHeader(true);
        gpsLocatingHeader.setLocating(true);
        cities.add(gpsLocatingHeader);

        // Empty placeholder for the located city; it has no name or code until onEvent copies them
        // in, and clicks on it are ignored while its code is null.
        City cityLocated = new City();
        cityLocated.setGPSLocatedContent(true);
        cities.add(cityLocated);

        City allCitiesHeader = new City();
        allCitiesHeader.setName(getString(R.string.text_all_provinces_and_cities));
        allCitiesHeader.setHeader(true);
        cities.add(allCitiesHeader);

        List<City> allCities = cityRepository.getCities();
        cities.addAll(allCities);
        // Strips spaces from the pinyin of each city returned by a second getCities call.
        for(City c:cityRepository
                .getCities()){
            c.setPinyin(c.getPinyin().replaceAll(" ", ""));
        }
        districtAnyEnabled = getIntent()
                .getBooleanExtra("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_DISTRICT_ANY", false);

        layoutManager = new LinearLayoutManager(this);
        citiesRecyclerView.setLayoutManager(layoutManager);
        // The adapter and the side selector are linked both ways: the adapter receives the
        // sections and serves as the selector's indexer, so a tapped letter maps to a list
        // position.
        cityAdapter = new CityAdapter(cities, sideSelector.getSections());
        cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {

            @Override
            public void onCityClick(City city) {
                onCityPicked(city);
            }
        });
        citiesRecyclerView.setAdapter(cityAdapter);
        sideSelector.setSelectionIndexer(cityAdapter);
        sideSelector.setSectionSelectedListener(new AlphabetIndexView.SectionSelectedListener() {

            @Override
            public void onSectionSelected(int position) {
                // Offset 0 places the first item of the section at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        sideSelector.setAlphaBetMarkerContainer(alphabetMarkerContainer);
        ListDividerDecoration lddDecoration = new ListDividerDecoration(this, 1);
        citiesRecyclerView.addItemDecoration(lddDecoration);

        // Registered before location starts so that TextEvents posted by LocationReceiver reach
        // onEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                // locationClient is set only here, which is why onEvent and onDestroy check it for
                // null before stopping it.
                locationClient = CynefenApplication.getInstance().getLocationClient();
                locationClient.registerLocationListener(locationListener); // 注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                // Asks for a fix every 1000 ms with an address, so getCity can be read in
                // LocationReceiver; updates continue until onEvent or onDestroy stops the client.
                option.setScanSpan(1000);
                option.setIsNeedAddress(true);
                locationClient.setLocOption(option);
                locationClient.start();
            }

            @Override
            public void onDenied(String permission) {
                showWarning(permission);
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        setupSearch();
        setupToolbar(getString(R.string.text_pick_province_or_city));

    }

    CityFilterAdapter searchAdapter;
    @BindView(R.id.resultsDropDown)
    View dropDown;
    @BindView(R.id.results)
    RecyclerView recycler;

    /**
     * The search box filters every city from getAllCities and shares onCityPicked with the main
     * list.
     */
    private void setupSearch() {
        List<City> allCities = cityRepository.getAllCities();
        searchAdapter = new CityFilterAdapter(allCities);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
        // The first height is at most three rows of toolbar height: 2 items give 2 rows, and 10
        // items give 3.
        layoutParams.height = (int) (Math.min(3, searchAdapter.getItemCount()) * getResources().getDimension(R.dimen.carbon_toolbarHeight));
        recycler.setLayoutParams(layoutParams);
        search.setAdapter(searchAdapter);
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the drop-down and losing focus hides it.
                dropDown.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        searchAdapter.setResultsListener(new AutoCompleteTextView.OnFilterListener() {
            @Override
            public void onFilter() {
                // After each filter pass the height grows to at most five rows, so 4 matches give
                // 4 toolbar heights and 12 give 5, and the drop-down is shown.
                layoutParams.height = (int) (Math.min(5, searchAdapter.getItemCount()) * getResources().getDimension(R.dimen.carbon_toolbarHeight));
                recycler.setLayoutParams(layoutParams);
                dropDown.setVisibility(View.VISIBLE);
            }
        });
        recycler.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener(new CityFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(City city) {
                onCityPicked(city);
            }
        });
    }


    /**
     * Decides what a picked city means. A row without a code is either the unfilled GPS row, which
     * is ignored, or another codeless row such as "不限", which is reported as a CityPickedEvent.
     * With a code, the ACTION_PICK_LEVEL1_CITY_ONLY action reports any city directly; otherwise a
     * level 1 city opens DistrictPickerActivity carrying the district-any flag, and other levels
     * are reported as a DistrictPickedEvent whose name comes from the store. Every path except the
     * ignored GPS row finishes this screen.
     */
    private void onCityPicked(City city) {
        if (city.getCode() == null) {
            if (city.isGPSLocatedContent()) {
                // 如果点击的位置是“GPS定位到的城市”的content，没有任何响应
            } else {
                CityPickedEvent cityPickedEvent = new CityPickedEvent(city.getCode(), city.getName());
                EventBus.getDefault().post(cityPickedEvent);
                finish();
            }
        } else {
            if ("com.cynefen.ui.activity.city.CityPickerActivity.ACTION_PICK_LEVEL1_CITY_ONLY"
                    .equals(getIntent().getAction())) {
                // 如果是只允许选择不超过1级城市，选择一级城市之后直接发出事件
                CityPickedEvent cityPickedEvent = new CityPickedEvent(city.getCode(), city.getName());
                EventBus.getDefault().post(cityPickedEvent);
            } else {
                if (city.getLevel() == 1) {
                    // 如果选择的是一级城市，则进入区县选择页
                    Intent intent = new Intent(this, DistrictPickerActivity.class);
                    intent.putExtra("com.cynefen.ui.activity.city.DistrictPickerActivity.EXTRA_CITY", city);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.cynefen.ui.activity.city.DistrictPickerActivity.EXTRA_DISTRICT_ANY", districtAnyEnabled);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 如果选择的不是一级城市，直接发出district picked事件
                    DistrictPickedEvent event = new DistrictPickedEvent(city.getCode(), cityRepository.findCityName(city.getCode()));
                    EventBus.getDefault().post(event);
                }
            }
            finish();
        }
    }

    /**
     * Receives TextEvent posts, including the city name from LocationReceiver. Only a name that
     * matches a listed city stops location updates and fills in the GPS rows; an unmatched name
     * leaves the client running and the rows unchanged.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(TextEvent event) {
        City city = findCityByName(event.getValue());
        if (city != null) {
            if (null != locationClient) {
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
            }
            for (City c : cities) {
                if (c.isGPSHeader()) {
                    c.setName(getString(R.string.text_gps_located_city));
                    c.setLocating(false);
                }
                if (c.isGPSLocatedContent()) {
                    c.setName(city.getName());
                    // Copying the code and level makes the GPS row pickable, and onCityPicked then
                    // treats it like the matched city.
                    c.setCode(city.getCode());
                    c.setLevel(city.getLevel());
                }
            }
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first listed row whose name is a prefix of the given name, skipping rows with no
     * name; for example, a reported "Hangzhou City" matches a row named "Hangzhou". List order
     * decides between several matches, and null is returned when nothing matches. name must not be
     * null.
     */
    private City findCityByName(String name) {
        for (City city : cities) {
            if (city.getName() != null) {
                if (name.startsWith(city.getName())) {
                    return city;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client and detaches the listener only if permission was granted and the client
        // was started.
        if (null != locationClient) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created along with the activity, so it exists before onGranted registers it and before
     * onDestroy removes it.
     */
    public LocationReceiver locationListener = new LocationReceiver();

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb;
            // A null fix is dropped without posting anything.
            if (location == null) {
                return;
            } else {
                sb = new StringBuilder(256);
                sb.append("Time : ");
                sb.append(location.getTime());
                sb.append("\nError code : ");
                sb.append(location.getLocType());
                sb.append("\nLatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nLontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nRadius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nSpeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nSatellite : ");
                    sb.append(location.getSatelliteNumber());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\nAddress : ");
                    sb.append(location.getCity());
                }
            }
            // Only the city name leaves this callback, posted as a TextEvent so that onEvent does
            // the matching; an empty or null name posts nothing.
            String content = location.getCity();
            if (!TextUtils.isEmpty(content)) {
                TextEvent event = new TextEvent();
                event.setValue(content);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_pick_city);
    }

}
