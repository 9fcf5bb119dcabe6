/*
 * Shows a read-only list of education segments taken from the launching intent, with a blank
 * header row above them, and scrolls to the segment whose id matches the one passed in. onCreate
 * reads the name, current id and Educations extras, places the list adapter inside a header
 * wrapper, then calls showEducations. showEducations fills the adapter and gets its scroll target
 * from findSegmentIndex. currentId is read before showEducations runs because the index search
 * compares each segment against it.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerEducationsAdapter;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.adapter.group.HeaderFooterAdapter;

/**
 * 显示教育经历列表
 */
public class CareerEducationsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private CareerEducationsAdapter adapter;

    private HeaderFooterAdapter headerAdapter;

    private String currentId;//当前显示项的 id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_person_educations,
                getIntent().getStringExtra("com.activity.career.CareerEducationsActivity.EXTRA_NAME")));
        currentId = getIntent().getStringExtra("com.activity.career.CareerEducationsActivity.EXTRA_CURRENT_ID");
        adapter = new CareerEducationsAdapter(this);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is a blank inflated row; attachToRoot is false so the wrapper adapter, not
        // the inflater, decides where it appears.
        headerAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false));

        Educations educations = getIntent().getParcelableExtra("com.activity.career.CareerEducationsActivity.EXTRA_EDUCATION");
        showEducations(educations);
    }

    public void showEducations(Educations educations) {
        adapter.setEducations(educations);
        // The wrapping header adapter is the one notified, since it is the adapter set on the
        // RecyclerView.
        headerAdapter.notifyDataSetChanged();
        headerAdapter.showHeader();
        mRecyclerView.smoothScrollToPosition(findSegmentIndex(educations));
    }

    // 找不到当前项时回到第一项
    private int findSegmentIndex(Educations educations) {
        // Positions count segments from 0 in list order, e.g. ids a, b, c with currentId b returns
        // 1. A null currentId never equals a segment id, so it also ends at 0.
        int position = 0;
        for (Educations.Segment segment : educations.getSegments()) {
            if (segment.getId().equals(currentId)) {
                return position;
            }
            position++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_education);
    }

}
