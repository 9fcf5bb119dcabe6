/*
 * Shows a list of universities, either for a city or for a foreign region, and lets the user step
 * on to choosing a college. onCreate wires the list, its alphabetical side index and the
 * presenter, then asks the presenter for one of the two lists depending on which intent extra is
 * present. The presenter calls back showUniversities to fill the shared list and showUniversity to
 * open the college screen. The screen closes itself when a UniversityAndCollegePickedEvent arrives
 * on the EventBus.
 */
package com.cynefen.ui.activity.career;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.SimpleListAdapter;
import com.cynefen.adapter.career.UniversityAdapter;
import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.career.UniversityPickerView;
import com.cynefen.mv_.career.presenter.UniversityPickerPresenter;
import com.cynefen.mv_.view2.UniversityView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.account.FeedbackActivity;
import com.cynefen.ui.view.ListDividerDecoration;
import com.cynefen.ui.widget.AlphabetIndexView;
import com.cynefen.ui.widget.UniversitiesSideSelector;

import java.util.ArrayList;
import java.util.List;

public class UniversityPickerActivity extends BaseActivity implements UniversityView {
    private static final String LOG_TAG = UniversityPickerActivity.class.getSimpleName();

    private static final String TAG = UniversityPickerActivity.class
            .getSimpleName();
    private City city;
    private List<University> universities;
    private UniversityAdapter adapter;
    private UniversityPickerView presenter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rv_universities)
    RecyclerView universitiesRecyclerView;
    @BindView(R.id.side_selector)
    UniversitiesSideSelector sideSelector;
    @BindView(R.id.alphabet_marker_container)
    View alphabetMarkerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.university);

        // Must run before any of the bound view fields are touched below.
        ButterKnife.bind(this);

        setupToolbar(getString(R.string.text_university));

        // Registered so onEvent can close this screen when a later screen posts the picked event;
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        city = (City) getIntent()
                .getSerializableExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_CITY");
        // The same list object is handed to the adapter and later refilled in place by
        // showUniversities, so the adapter always reads the current contents.
        universities = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        universitiesRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the side selector's sections and is then set as that selector's
        // indexer, so a tapped letter maps to a list position.
        adapter = new UniversityAdapter(universities, sideSelector.getSections());
        adapter.setOnItemClickListener(new SimpleListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                University university = universities.get(position);
                // presenter is assigned later in onCreate, which works because clicks can only
                // arrive after onCreate has returned.
                presenter.showUniversity(university);
            }
        });
        universitiesRecyclerView.setAdapter(adapter);

        sideSelector.setSelectionIndexer(adapter);
        sideSelector.setSectionSelectedListener(new AlphabetIndexView.SectionSelectedListener() {

            @Override
            public void onSectionSelected(int position) {
                // Offset 0 puts the first item of the chosen section at the very top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        sideSelector.setAlphaBetMarkerContainer(alphabetMarkerContainer);
        ListDividerDecoration lddDecoration = new ListDividerDecoration(this, 1);
        universitiesRecyclerView.addItemDecoration(lddDecoration);
        presenter = new UniversityPickerPresenter(this, this);
        final Foreign foreign = (Foreign) getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_FOREIGN");
        // The foreign extra wins when present; otherwise the city extra drives the request.
        if (foreign == null) {
            presenter.showCityUniversities(city);
        } else {
            presenter.showForeignUniversities(foreign);
        }
    }

    @Override
    public void showUniversities(List<University> universities) {
        // Clearing and refilling, rather than reassigning, keeps the adapter pointed at the same
        // list object.
        this.universities.clear();
        this.universities.addAll(universities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUniversity(University university, ArrayList<College> colleges) {
        Intent intent = new Intent(this, CollegePickerActivity.class);
        intent.putExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_CITY", city);
        intent.putExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_UNIVERSITY", university);
        intent.putExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_COLLEGES", colleges);
        // Only the presence of the extra is checked, not its value, so even a false value turns on
        // EXTRA_ANY for the college screen.
        if (getIntent().hasExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_COLLEGE_ANY")) {
            intent.putExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_ANY", true);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_pick_university);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_university_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than feedback return false, since nothing here handles them.
        boolean consumed = false;

        switch (item.getItemId()) {
            case R.id.action_feedback:
                Intent feedbackIntent = new Intent(UniversityPickerActivity.this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                consumed = true;
                break;
            default:
                break;
        }

        return consumed;
    }

    /**
     * Invoked by EventBus, matched by method name, for each posted UniversityAndCollegePickedEvent
     * while this activity is registered.
     */
    public void onEvent(UniversityAndCollegePickedEvent event) {
        finish();
    }

}
