/*
 * Shows the resumes passed in through the intent so the user can pick one. The list is read from a
 * serializable extra and handed to a ResumeAdapter. The adapter is shown in a vertical
 * RecyclerView with dividers, and the toolbar gets the resume-choice title.
 */
package com.cynefen.activity.resume;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.ResumeAdapter;
import com.cynefen.dto.Resume;
import com.cynefen.ui.view.DividerItemDecoration;

import java.util.ArrayList;

//选择简历Activity
public class ResumeListActivity extends BaseActivity {


    /**
     * Assigned by ButterKnife.bind from the view with id resume_rv, so it is only usable after
     * that call in onCreate.
     */
    RecyclerView resumeRv;

    private static final String TAG = ResumeListActivity.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private ResumeAdapter adapter;
    private ArrayList<Resume> resumes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_list);
        // Must run before resumeRv is touched below, because binding is what sets that field.
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this);
        resumeRv.setLayoutManager(layoutManager);
        // Unchecked cast of the extra stored under this key, so the caller must put an ArrayList
        // of Resume there.
        resumes = (ArrayList) getIntent().getSerializableExtra("com.cynefen.activity.resume.resumes");
        adapter = new ResumeAdapter(resumes, this);
        resumeRv.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        resumeRv.addItemDecoration(itemDecoration);
        setupToolbar(getString(R.string.title_resume_choose));

    }
}
