/*
 * Lists one person's issues. onCreate titles the toolbar with the name extra, wraps a
 * CareerIssuesAdapter in a HeaderAdapter with a blank header row, and shows the Issues object
 * passed in the intent. showIssues refreshes the adapter, shows the header and scrolls to the
 * segment whose id equals the current-id extra.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerIssuesAdapter;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

public class CareerIssuesActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    private CareerIssuesAdapter adapter;
    private String currentId;
    private HeaderAdapter headerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_person_issues,
                getIntent().getStringExtra("com.activity.career.CareerIssuesActivity.EXTRA_NAME")));
        currentId = getIntent().getStringExtra("com.activity.career.CareerIssuesActivity.EXTRA_CURRENT_ID");
        adapter = new CareerIssuesAdapter(this);
        adapter.setActivity(this);
        headerAdapter = new HeaderAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView so its layout params fit that parent, but not attached
        // to it; the header adapter places it as a row.
        headerAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false));
        // The Issues extra has to be present, because showIssues reads its segments directly.
        showIssues((Issues) getIntent().getParcelableExtra("com.activity.career.CareerIssuesActivity.EXTRA_ISSUE"));
    }

    public void showIssues(Issues issues) {
        adapter.setIssues(issues);
        adapter.notifyDataSetChanged();
        headerAdapter.showHeader();
        // For example, with segments whose ids are a, b and c and a current id of c, the scroll
        // target is 2, while an unknown id scrolls to 0.
        mRecyclerView.smoothScrollToPosition(findCurrentPosition(issues));
    }

    // position of the segment whose id matches the current id, or 0 if none matches
    private int findCurrentPosition(Issues issues) {
        int position = 0;
        // currentId is null when its extra is missing; equals then returns false for every
        // segment, so the result falls back to 0.
        for (Issues.Segment segment : issues.getSegments()) {
            if (segment.getId().equals(currentId)) {
                return position;
            }
            position++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_issue);
    }
}
