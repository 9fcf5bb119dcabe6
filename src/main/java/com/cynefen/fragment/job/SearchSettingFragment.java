/*
 * Lets the user pick a job intention, a work city and job-type filters, then stores them in the
 * search logic and asks the pager to show a job list in this page's place. onCreateView fills the
 * view from the search logic. It also registers the fragment on the default EventBus, so the two
 * picker activities it opens can report choices back through IntentionConditionChosenEvent and
 * WorkPlaceConditionChosenEvent. Those handlers update the intention and city fields that submit
 * later saves. Registration lasts until onDestroy, so events that arrive while no view exists only
 * change the fields.
 */
package com.cynefen.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.R;
import com.cynefen.activity.setting.IntentionListActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.adapter.JobCenterSectionsPagerAdapter.FragmentPageIndexer;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.event.IntentionConditionChosenEvent;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.event.WorkPlaceConditionChosenEvent;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.logic.SearchLogic;
import com.cynefen.logic.impl.CityLogicImpl;

import de.greenrobot.event.EventBus;

public class SearchSettingFragment extends BaseFragment implements
        FragmentPageIndexer {
    private Unbinder unbinder;

    private static final String TAG = SearchSettingFragment.class
            .getSimpleName();

    TextView intentionText;

    TextView cityText;

    CheckBox fullTimeCheckBox;

    CheckBox practiceCheckBox;

    CheckBox parttimeCheckBox;

    private Intention intention;

    private City city;

    private int pageIndex;

    /**
     * Taken once, when the field is initialised, from the logic helper; every read and write of
     * search conditions in this fragment goes through this instance.
     */
    private SearchLogic searchLogic = getLogicHelper().getSearchLogic();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_setting,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);

        intention = searchLogic.getIntention();
        // When the search logic says to use the current city, the stored city is ignored and the
        // city logic supplies it; if the chosen source yields null, cityText keeps its layout
        // text.
        if (searchLogic.shouldUseCurrentCity()) {
            city = getLogicHelper().getCityLogic().getCurrentCity();
        } else {
            city = searchLogic.getCity();
        }
        intentionText.setText(intention.getName());
        if (city != null) {
            showCity(city);
        }
        fullTimeCheckBox.setChecked(searchLogic.isFullTime());
        parttimeCheckBox.setChecked(searchLogic.isPartTime());
        practiceCheckBox.setChecked(searchLogic.isInternship());

        // The isRegistered check avoids a second registration when the view is recreated on the
        // same fragment instance, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    public void openCityPicker() {
        Intent intent = new Intent(getActivity(),ProvincePickerActivity.class);
        // The extra tells the province picker which target the chosen place is for; the choice
        // comes back as a WorkPlaceConditionChosenEvent.
        intent.putExtra("bundleTarget", "targetWorkplace");
        startActivity(intent);
    }

    public void openIntentionPicker() {
        Intent intent = new Intent(getActivity(), IntentionListActivity.class);
        startActivity(intent);
    }

    public void submit() {
        saveSearchConditions(intention, city, fullTimeCheckBox.isChecked(),
                practiceCheckBox.isChecked(), parttimeCheckBox.isChecked());
        // Conditions are saved first, then the pager is asked to put a new JobListFragment at the
        // index given through setPageIndex.
        EventBus.getDefault().post(
                new ViewPagerFragmentChangeEvent(new JobListFragment(),
                        getPageIndex()));
    }

    public void onEvent(IntentionConditionChosenEvent event) {
        intention = event.getIntention();
        // The null check lets the event update the intention field even while no view is bound.
        if (intentionText != null) {
            intentionText.setText(intention.getName());
        }
    }

    public void onEvent(WorkPlaceConditionChosenEvent event) {
        // A secondary city, when the event carries one, takes precedence over the primary city.
        if (event.getSecondaryCity() == null) {
            city = event.getPrimaryCity();
        } else {
            city = event.getSecondaryCity();
        }
        if (cityText != null) {
            showCity(city);
        }
    }

    private void saveSearchConditions(Intention intention, City city,
            boolean fullTimeChecked, boolean practiceChecked,
            boolean parttimeChecked) {
        searchLogic.setIntention(intention);
        // A null city leaves the previously stored city as it was, while intention and filters are
        // always overwritten; resetSearch is called only after all conditions are stored.
        if (city != null) {
            searchLogic.setCity(city);
        }
        // setFilters takes full-time, part-time and practice in that order, which differs from
        // this method's parameter order.
        searchLogic.setFilters(fullTimeChecked, parttimeChecked,
                practiceChecked);
        searchLogic.resetSearch();
    }

    private void showCity(City city) {
        CityLogicImpl cityLogic = new CityLogicImpl();
        String cityName = cityLogic.formatCityName(city);
        cityText.setText(cityName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
