/*
 * Shows a person's honors as a list, with the name, the Honors object and a current segment id
 * read from intent extras. A CareerHonorsAdapter, wrapped in a HeaderFooterAdapter with a blank
 * header, draws the list. After the list is filled, it scrolls to the segment whose id matches.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerHonorsAdapter;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.adapter.group.HeaderFooterAdapter;

public class CareerHonorsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    private CareerHonorsAdapter adapter;
    private HeaderFooterAdapter headerAdapter;
    private String currentHonorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        // An empty title is set before binding and replaced two lines down by the formatted one.
        setupToolbar("");
        ButterKnife.bind(this);
        // The name extra fills the title's format argument.
        setupToolbar(getString(R.string.text_person_honors, getIntent().getStringExtra("com.activity.career.CareerHonorsActivity.EXTRA_NAME")));
        currentHonorId = getIntent().getStringExtra("com.activity.career.CareerHonorsActivity.EXTRA_CURRENT_ID");
        adapter = new CareerHonorsAdapter(this);
        adapter.setActivity(this);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header view is attached before showHonors calls showHeader.
        headerAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false));
        // The honors extra must be present, because showHonors and findSelectedPosition read its
        // segments without a null check.
        showHonors((Honors) getIntent().getParcelableExtra("com.activity.career.CareerHonorsActivity.EXTRA_HONOR"));
    }

    public void showHonors(Honors honors) {
        adapter.setHonors(honors);
        headerAdapter.showHeader();
        adapter.notifyDataSetChanged();
        // Scrolls to the index returned by findSelectedPosition, which counts segments only.
        mRecyclerView.smoothScrollToPosition(findSelectedPosition(honors));
    }

    // Index of the segment with the current id, or 0 when none matches
    private int findSelectedPosition(Honors honors) {
        int position = 0;
        for (Honors.Segment honor : honors.getSegments()) {
            // Each segment id must be non-null; a null currentHonorId never matches, so the result
            // is 0. With ids a, b, c and current id b, this returns 1.
            if (honor.getId().equals(currentHonorId)) {
                return position;
            }
            position++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_honor);
    }
}
