/*
 * Lists the colleges passed in the intent for one university. Tapping an entry posts a
 * UniversityAndCollegePickedEvent on the default EventBus, holding fresh copies of the university
 * and the chosen college, and then closes the screen. Because of this the choice reaches
 * subscribers, not an activity result. When the EXTRA_ANY extra is present, an entry named "不限" is
 * placed first in the list.
 */
package com.cynefen.ui.activity.career;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerNameAdapter;
import com.cynefen.adapter.career.SimpleListAdapter;
import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.view.ListDividerDecoration;

import java.util.List;

public class CollegePickerActivity extends BaseActivity {

    @BindView(R.id.rv_colleges)
    RecyclerView collegesRecyclerView;

    private LinearLayoutManager layoutManager;
    private CareerNameAdapter adapter;

    private City city;
    private University university;
    private List<College> colleges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college);
        ButterKnife.bind(this);

        city = (City) getIntent()
                .getSerializableExtra("com.cynefen.ui.activity.career.UniversityPickerActivity.EXTRA_CITY");
        university = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_UNIVERSITY");
        colleges = getIntent()
                .getParcelableArrayListExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_COLLEGES");

        // Prepend an "any" entry when requested
        if (getIntent().hasExtra("com.cynefen.ui.activity.career.CollegePickerActivity.EXTRA_ANY")) {
            // The new entry goes into the same list the adapter and click handler use, at index 0.
            // Adapter positions therefore still match colleges.get(position), with every original
            // college moved down by one.
            College any = new College();
            any.setName("不限");
            colleges.add(0, any);
        }

        layoutManager = new LinearLayoutManager(this);
        collegesRecyclerView.setLayoutManager(layoutManager);
        adapter = new CareerNameAdapter(colleges);
        adapter.setOnItemClickListener(new SimpleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                College college = colleges.get(position);
                // Each copy takes the source's id through setValue and its name through setName,
                // and no other fields.
                University _University = new University();
                _University.setValue(university.getId());
                _University.setName(university.getName());
                College _College = new College();
                _College.setValue(college.getId());
                _College.setName(college.getName());
                EventBus.getDefault().post(new UniversityAndCollegePickedEvent(_University, _College));
                finish();
            }
        });
        collegesRecyclerView.setAdapter(adapter);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(this, 1);
        collegesRecyclerView.addItemDecoration(listDividerDecoration);

        // The toolbar title is set after the list is configured.
        setupToolbar(getString(R.string.text_major));
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_pick_college);
    }
}
