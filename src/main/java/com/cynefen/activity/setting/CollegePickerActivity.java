/*
 * Lets the user pick a college of an already chosen university. The university and its colleges
 * arrive as parcelable extras, and the colleges fill a RecyclerView through CollegeAdapter. A tap
 * builds a UniversityChosenEvent carrying both the university and the tapped college, posts it on
 * the default EventBus and closes the screen. Back closes the screen without posting anything.
 */
package com.cynefen.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.adapter.CollegeAdapter;
import com.cynefen.adapter.SingleLineAdapter;
import com.cynefen.dto.Profile;
import com.cynefen.event.UniversityChosenEvent;
import com.cynefen.ui.view.DividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollegePickerActivity extends BaseActivity {


    /**
     * Assigned by ButterKnife.bind from the colleges_recyclerview view.
     */
    RecyclerView collegesRecyclerView;
    private static final String TAG = CollegePickerActivity.class.getSimpleName();
    private static final String companyDetailTag = CompanyDetailActivity.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    /**
     * Package-visible so the static click listener can read it. The adapter is built on this same
     * list, so a tapped position indexes it directly.
     */
    List<Profile.College> colleges;
    Profile.University selectedUniversity;
    private CollegeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_picker);
        ButterKnife.bind(this);
        selectedUniversity = getIntent().getParcelableExtra("bundleUniversity");
        colleges = getIntent().getParcelableArrayListExtra("bundleColleges");
        layoutManager = new LinearLayoutManager(this);
        collegesRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollegeAdapter(colleges);
        adapter.setOnItemClickListener(new CollegeClickListener(this));
        collegesRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        collegesRecyclerView.addItemDecoration(itemDecoration);
        setupToolbar(getString(R.string.picker_college));

    }

    @Override
    public void onBackPressed() {
        // Finishes without posting an event, so subscribers are told of no choice.
        finish();
    }

    /**
     * A static nested class that holds an explicit activity reference instead of an implicit outer
     * one.
     */
    static class CollegeClickListener implements SingleLineAdapter.OnItemClickListener {
        final CollegePickerActivity activity;

        CollegeClickListener(CollegePickerActivity collegepickeractivity) {
            activity = collegepickeractivity;
        }

        @Override
        public void onItemClick(int position) {
            Profile.College college;
            UniversityChosenEvent chosenEvent;
            // The position comes from the adapter built on this same list.
            college = activity.colleges.get(position);
            chosenEvent = new UniversityChosenEvent();
            chosenEvent.setUniversity(activity.selectedUniversity);
            chosenEvent.setCollege(college);
            EventBus.getDefault().post(chosenEvent);
            // Closing comes after the post, so the event is already sent when the picker goes
            // away.
            activity.finish();
        }
    }
}
