/*
 * Read-only list of one person's skills, with all data taken from the launch intent. onCreate
 * reads the person's name for the toolbar title, the id of the skill to focus and the Skills
 * object, wraps a CareerSkillsAdapter in a HeaderFooterAdapter with a blank header, then calls
 * showSkills, which fills the adapter and scrolls toward the focused skill.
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
import com.cynefen.adapter.career.CareerSkillsAdapter;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.adapter.group.HeaderFooterAdapter;

public class CareerSkillsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    private CareerSkillsAdapter adapter;
    private HeaderFooterAdapter headerAdapter;
    /**
     * Id of the skill to scroll to; null when the intent lacks it, and then no segment matches.
     */
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_listview);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_person_skills,
                getIntent().getStringExtra("com.activity.career.CareerSkillsActivity.EXTRA_NAME")));
        currentId = getIntent().getStringExtra("com.activity.career.CareerSkillsActivity.EXTRA_CURRENT_ID");
        adapter = new CareerSkillsAdapter(this);
        adapter.setActivity(this);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list for layout params but not attached; the header adapter places
        // it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_blank, mRecyclerView, false);
        headerAdapter.setHeaderView(headerView);

        showSkills((Skills) getIntent().getParcelableExtra("com.activity.career.CareerSkillsActivity.EXTRA_SKILL"));
    }

    public void showSkills(Skills skills) {
        adapter.setSkills(skills);
        adapter.notifyDataSetChanged();
        headerAdapter.showHeader();
        // The position from findCurrentPosition counts segments only, with no offset for the
        // header.
        mRecyclerView.smoothScrollToPosition(findCurrentPosition(skills));
    }

    /**
     * Returns the index of the first segment whose id equals currentId, or 0 when none does.
     * Example: ids a, b, c with currentId b give 1; currentId x gives 0, the same as matching the
     * first segment.
     */
    private int findCurrentPosition(Skills skills) {
        int pos = 0;
        for (Skills.Segment skill : skills.getSegments()) {
            if (skill.getId().equals(currentId)) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_skill);
    }
}
