/*
 * Screen where the user sets a job-search intention and city. onCreate copies both from the
 * SearchCondition in the launching intent and shows their names. The two rows open picker screens,
 * and the onEvent handlers replace the current selection with what each event carries. submit
 * saves both through IntentionDao, passes a JobSearchConditionEvent built from them to
 * b.a.a.c_2.a(), and closes the screen.
 */
package com.cynefen.ui.activity.job.search;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.event.CityPickedEvent;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.event.IntentionEvent;
import com.cynefen.event.JobSearchConditionEvent;
import com.cynefen.mvp.model.database.IntentionDao;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

/**
 * 求职-意向设置
 */
public class JobSearchSettingActivity extends BaseActivity {

    /**
     * Assigned inside ButterKnife.bind, so this and cityCIL are null until onCreate reaches that
     * call.
     */
    @Bind(R.id.choose_intention)
    CareerInfoLayout intentionCIL;

    @Bind(R.id.choose_city)
    CareerInfoLayout cityCIL;

    /**
     * Start as copies made in onCreate and are replaced only by the onEvent handlers. submit saves
     * whatever they hold at that moment.
     */
    private Intention selectedIntention;
    private City selectedCity;
    /**
     * Looked up from the application instance when the activity object is constructed, before
     * onCreate runs.
     */
    private IntentionDao careerInfoStore = CynefenApplication.getInstance().getAppDataStore().getIntentionDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search_setting);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.text_job_full_time_intention));
        b.a.a.c_2.a().a(this);

        // The launching intent must carry this extra: extractIntention, extractCity and the checks
        // below call getters on it without a null check.
        SearchCondition searchCondition = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.job.search.FullTimeSearchSettingActivity.EXTRA_DATA");
        // These are new objects with copied code and name, so later changes to the selection never
        // touch the incoming condition. A condition without an intention yields an empty Intention
        // and leaves the label unset.
        selectedIntention = extractIntention(searchCondition);
        selectedCity = extractCity(searchCondition);
        if (searchCondition.getCity() != null) {
            setCityText(searchCondition.getCity().getName());
        }
        if (searchCondition.getIntention() != null) {
            setIntentionText(searchCondition.getIntention().getName());
        }
    }

    @OnClick(R.id.choose_city)
    public void chooseCity() {
        // startActivity returns no result here. selectedCity changes only when a CityPickedEvent
        // or DistrictPickedEvent handler runs.
        Intent i = new Intent(this, CityPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_CITY_ANY", true);
        bundle.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_DISTRICT_ANY", true);
        i.putExtras(bundle);
        startActivity(i);
    }

    @OnClick(R.id.choose_intention)
    public void chooseIntention() {
        // As with the city picker, no result comes back from this call. selectedIntention changes
        // only in the IntentionEvent handler.
        Intent i = new Intent(this, ChooseIntentionActivity.class);
        i.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_ANY", true);
        i.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE",
                getString(R.string.text_jobs_intention));
        startActivity(i);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // If nothing was passed in or picked, these are the empty objects made by extractIntention
        // and extractCity, and they are saved as they are.
        careerInfoStore.saveIntention(selectedIntention);
        careerInfoStore.saveCity(selectedCity);
        // Both parts are set in the built condition unless an IntentionEvent left
        // selectedIntention null, in which case only the city is set.
        b.a.a.c_2.a().c(new JobSearchConditionEvent(buildSearchCondition(selectedIntention, selectedCity)));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.a.a.c_2.a().b(this);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.stat_page_job_search_setting);
    }

    /**
     * The event's intention is taken even when it is null. The label updates only for a non-null
     * one, so a null keeps the old text while submit then builds a condition without an intention.
     */
    public void onEvent(IntentionEvent event) {
        selectedIntention = event.getIntention();
        if (selectedIntention != null) {
            setIntentionText(selectedIntention.getName());
        }
    }

    /**
     * Both pick events are handled the same way: a new City with the event's name and code
     * replaces the selection, and its name is shown.
     */
    public void onEvent(DistrictPickedEvent districtPickedEvent) {
        City city = new City();
        city.setName(districtPickedEvent.getName());
        city.setCode(districtPickedEvent.getCode());
        selectedCity = city;
        setCityText(selectedCity.getName());
    }

    public void onEvent(CityPickedEvent cityPickedEvent) {
        City city = new City();
        city.setName(cityPickedEvent.getName());
        city.setCode(cityPickedEvent.getCode());
        selectedCity = city;
        setCityText(selectedCity.getName());
    }

    private void setCityText(String cityText) {
        cityCIL.setText(cityText);
    }

    private void setIntentionText(String intentionText) {
        intentionCIL.setText(intentionText);
    }

    /**
     * Never returns null. It returns a new Intention with code and name copied when the condition
     * has one, or an empty Intention when it does not.
     */
    private Intention extractIntention(SearchCondition searchCondition) {
        Intention intention = new Intention();
        if (searchCondition.getIntention() != null) {
            intention.setCode(searchCondition.getIntention().getCode());
            intention.setName(searchCondition.getIntention().getName());
        }
        return intention;
    }

    /**
     * Uses the same copy rule as extractIntention, applied to the condition's city.
     */
    private City extractCity(SearchCondition searchCondition) {
        City city = new City();
        if (searchCondition.getCity() != null) {
            city.setCode(searchCondition.getCity().getCode());
            city.setName(searchCondition.getCity().getName());
        }
        return city;
    }

    /**
     * Wraps each selection in SearchCondition's nested type, and a null argument leaves that part
     * unset. For example, a null city with an intention gives a condition whose only part is the
     * intention.
     */
    private SearchCondition buildSearchCondition(Intention intention, City city) {
        SearchCondition searchCondition = new SearchCondition();
        if (intention != null) {
            searchCondition.setIntention(new SearchCondition.Intention(intention.getCode(), intention.getName()));
        }
        if (city != null) {
            searchCondition.setCity(new SearchCondition.City(city.getCode(), city.getName()));
        }
        return searchCondition;
    }

}
