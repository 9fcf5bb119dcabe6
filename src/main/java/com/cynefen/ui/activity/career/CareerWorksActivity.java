/*
 * Read-only list of one person's works, with all data taken from the launch intent. onCreate reads
 * the person's name for the toolbar title, the id of the work to focus and the Works object, wraps
 * a CareerWorksAdapter in a HeaderFooterAdapter with a blank header, then calls showWorks, which
 * fills the adapter and scrolls toward the focused work.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerWorksAdapter;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.adapter.group.HeaderFooterAdapter;

public class CareerWorksActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    private CareerWorksAdapter adapter;
    private HeaderFooterAdapter headerAdapter;
    /**
     * Id of the work to scroll to; null when the intent lacks it, and then no segment matches.
     */
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_person_works,
                getIntent().getStringExtra("com.activity.career.CareerWorksActivity.EXTRA_NAME")));
        currentId = getIntent().getStringExtra("com.activity.career.CareerWorksActivity.EXTRA_CURRENT_ID");
        adapter = new CareerWorksAdapter(this);
        adapter.setActivity(this);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list for layout params but not attached; the header adapter places
        // it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false);
        headerAdapter.setHeaderView(headerView);
        showWorks((Works) getIntent().getParcelableExtra("com.activity.career.CareerWorksActivity.EXTRA_WORK"));
    }

    public void showWorks(Works works) {
        adapter.setWorks(works);
        adapter.notifyDataSetChanged();
        headerAdapter.showHeader();
        // The position from findCurrentPosition counts segments only, with no offset for the
        // header.
        mRecyclerView.smoothScrollToPosition(findCurrentPosition(works));
    }

    /**
     * Returns the index of the first segment whose id equals currentId, or 0 when none does.
     * Example: ids a, b, c with currentId c give 2; currentId x gives 0, the same as matching the
     * first segment.
     */
    private int findCurrentPosition(Works works) {
        int pos = 0;
        for (Works.Segment work : works.getSegments()) {
            if (work.getId().equals(currentId)) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_work);
    }
}
