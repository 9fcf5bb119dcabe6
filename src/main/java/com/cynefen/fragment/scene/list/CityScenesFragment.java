/*
 * Lists scenes from /scene/post.json limited to the current city, whose code goes into the "city"
 * filter parameter. onCreateView builds the map and reads the city before the superclass creates
 * the views, and onViewCreated then writes the city name into the header text. rechooseCity opens
 * a city picker, and a result code of 1234 rereads the current city, updates the header, clears
 * the list and requests scenes again. The city header is hidden while a filter is active and shown
 * again when the filter is cancelled.
 */
package com.cynefen.fragment.scene.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.helper.ApiUrlHelper;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 同城约&同城动态
 */
public class CityScenesFragment extends BaseScenesFragment {

    private static final String tag = CityScenesFragment.class.getSimpleName();
    private static final String tagAlias = CityScenesFragment.class.getSimpleName();

    View cityContainer;
    TextView cityText;
    private City city;
    private Map<String, String> params;

    @Override
    public boolean hasEmptyView() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scene_city;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before onViewsReady, which writes into it, and before the superclass runs.
        params = new HashMap<>();
        onViewsReady();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void onViewsReady() {
        // Rereads the city from the city logic on each call; a second call overwrites the single
        // "city" key, so a newly chosen city replaces the old code.
        city = getLogicHelper().getCityLogic().getCurrentCity();
        params.put("city", city.getCode());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityText.setText(Html.fromHtml(String.format(getString(R.string.text_scenes_in_city_x), city.getName())));
    }

    @Override
    public Map<String, String> getFilterParams() {
        return params;
    }

    @Override
    public boolean isCreatorMode() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrlHelper.buildApiUrl("/scene/post.json");
    }

    @Override
    public void onFilterClick(String filterPid) {
        super.onFilterClick(filterPid);
        cityContainer.setVisibility(View.GONE);
    }

    @Override
    public void cancelFilter() {
        super.cancelFilter();
        cityContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1234 reloads; any other result leaves the city and the list unchanged.
        if (resultCode == 1234) {
            onViewsReady();
            cityText.setText(Html.fromHtml(String.format(getString(R.string.text_scenes_in_city_x), city.getName())));
            clearScenes();
            lastRequestTime = new DateTime();
            requestScenes(null, null, false, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void rechooseCity() {
        startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), 0);
    }
}
