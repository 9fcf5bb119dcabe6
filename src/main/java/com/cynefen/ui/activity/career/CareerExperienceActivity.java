/*
 * Shows a read-only list of work experience segments from the launching intent, with a blank
 * header row on top, and scrolls to the segment matching a given id. onCreate reads the name,
 * current id and Experiences extras under their keys as written, wraps the list adapter in a
 * header adapter, then calls showExperiences. showExperiences loads the adapter and asks
 * findSegmentIndex where to scroll. currentId must be set before showExperiences runs, since the
 * search compares against it.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerExperienceAdapter;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.adapter.group.HeaderFooterAdapter;

/**
 * 显示工作经历列表
 */
public class CareerExperienceActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private String currentId;//当前显示项的 id

    private HeaderFooterAdapter headerAdapter;

    private CareerExperienceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_person_experiences,
                getIntent().getStringExtra("com.activity.career.CareerExperienceShowActivity.EXTRA_NAME")));
        currentId = getIntent().getStringExtra("com.activity.career.CareerExperienceShowActivity.EXTRA_CURRENT_ID");
        adapter = new CareerExperienceAdapter(this);
        // The adapter gets the activity through setActivity as well as through its constructor.
        adapter.setActivity(this);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false));
        Experiences experiences = getIntent()
                .getParcelableExtra("com.activity.career.CareerExperienceShowActivity.EXTRA_EXPERIENCE");
        showExperiences(experiences);
    }

    public void showExperiences(Experiences experiences) {
        adapter.setExperiences(experiences);
        // Here the inner adapter is notified directly, while the RecyclerView holds the header
        // wrapper around it.
        adapter.notifyDataSetChanged();
        headerAdapter.showHeader();
        mRecyclerView.smoothScrollToPosition(findSegmentIndex(experiences));
    }

    // 找不到当前项时回到第一项
    private int findSegmentIndex(Experiences experiences) {
        // Counts segments from 0 in list order, e.g. ids x, y, z with currentId z returns 2. A
        // null currentId matches nothing and yields 0.
        int position = 0;
        for (Experiences.Segment segment : experiences.getSegments()) {
            if (segment.getId().equals(currentId)) {
                return position;
            }
            position++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_experience);
    }

}
