/*
 * Job detail page driven by a JobDetailPresenter. The activity forwards lifecycle calls, the
 * launching intent, activity results and every click to the presenter. The JobDetailView methods
 * implemented here fill the views, show favorite or applied state and open other pages. showJob
 * fills the header, the benefit chips and the company block from one Job, and showCorrelationJobs
 * adds one row per related job. When the String event loginElsewhere arrives from EventBus, the
 * user is logged out and sent to the portal.
 */
package com.cynefen.ui.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import carbon.widget.Button;
import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.mv_.view.job.JobDetailView;
import com.cynefen.mv_.job.list.JobDetailPresenter;
import com.cynefen.mv_.job.list.JobDetailPresenterImpl;
import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.widget.ObservableScrollView;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.strings.StringUtils;

import java.util.List;

public class JobActivity extends BaseActivity implements JobDetailView {

    // The job id extra (the value startJobDetail puts) and the action that applies once the job has loaded.
    public static final String EXTRA_JOB_ID = "com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID";
    public static final String ACTION_FAVORITE = "com.cynefen.ui.activity.job.JobActivity.ACTION_FAVORITE";

    @BindView(R.id.sv_container)
    ObservableScrollView mScrollContainer;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_recruit_intention)
    TextView mRecruitIntention;

    @BindView(R.id.tv_degree)
    TextView mDegree;

    @BindView(R.id.tv_major)
    TextView mMajor;

    @BindView(R.id.tv_work_place)
    TextView mWorkPlace;

    @BindView(R.id.tv_salary)
    TextView mSalary;

    @BindView(R.id.tv_updated_at)
    TextView mUpdatedAt;

    @BindView(R.id.ll_benefits_container)
    LinearLayout benefitsContainer;

    @BindView(R.id.tv_content)
    TextView mContent;

    @BindView(R.id.tv_company_name)
    TextView mCompanyName;

    @BindView(R.id.tv_company_kind)
    TextView mCompanyKind;

    @BindView(R.id.tv_company_scale)
    TextView mCompanyScale;

    @BindView(R.id.ll_correlation_jobs_container)
    View correlationJobsContainer;

    @BindView(R.id.ll_correlation_job_container)
    LinearLayout correlationJobContainer;

    @BindView(R.id.btn_apply)
    Button mApply;

    @BindView(R.id.fl_apply_btn_container)
    FrameLayout mApplyBtnContainer;

    @BindView(R.id.fab_apply)
    FloatingActionButton mApplyFAB;

    @BindView(R.id.iv_favorite)
    ImageView mFavorite;

    @BindView(R.id.iv_share)
    ImageView mShare;

    /**
     * Set in onCreate; every click handler and lifecycle forward below dereferences it.
     */
    JobDetailPresenter presenter;

    @OnClick(R.id.iv_favorite)
    void onFavoriteClick() {
        presenter.toggleFavorite();
    }

    @OnClick(R.id.iv_share)
    void onShareClick() {
        presenter.share();
    }

    @OnClick(R.id.ll_company_info_container)
    void onCompanyClick() {
        presenter.openCompany();
    }

    /**
     * Both apply entry points lead to the same presenter call, and showApplied disables both
     * buttons together.
     */
    @OnClick(R.id.fab_apply)
    void onFABApplyClick() {
        presenter.apply();
    }

    @OnClick(R.id.btn_apply)
    void onApplyClick() {
        presenter.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        // Binding must come after setContentView because it looks up views in the content just
        // set.
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_job_detail_title);
        // This registration, undone in onDestroy, is what lets onEventMainThread receive events.
        EventBus.getDefault().register(this);
        // This uses mScrollContainer, so it has to come after ButterKnife.bind.
        mScrollContainer.setScrollViewListener(new ScrollVisibilityListener(this));
        presenter = new JobDetailPresenterImpl(this, this, this);
        // The presenter is created, told onCreate, given the launching intent and only then asked
        // to load the job.
        presenter.onCreate();
        presenter.handleIntent(getIntent());
        presenter.loadJob();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showJob(Job job) {
        mTitle.setText(job.getTitle());
        // Categories and majors are lists joined with commas; for example, categories X and Y
        // appear as X,Y inside the string resource.
        mRecruitIntention.setText(getString(R.string.text_recruit_intention_with_value, StringUtils.join(job.getCategories(), ",")));
        mDegree.setText(getString(R.string.text_degree_with_value, job.getEducation()));
        mMajor.setText(getString(R.string.text_major_with_value, StringUtils.join(job.getMajor(), ",")));
        // The work place is the city alone, or city-address when an address is present: city A
        // with address B gives A-B, while a null or empty address gives just A.
        StringBuilder workPlaceBuilder = new StringBuilder();
        workPlaceBuilder.append(job.getCity());
        if (!TextUtils.isEmpty(job.getAddress())) {
            workPlaceBuilder.append("-").append(job.getAddress());
        }
        mWorkPlace.setText(getString(R.string.text_work_place_with_value, workPlaceBuilder.toString()));
        mUpdatedAt.setText(getString(R.string.text_updated_at, DateUtils.formatOrEmpty(job.getRefreshAt(), "yyyy-MM-dd")));
        mSalary.setText(job.getSalaryString());
        for (int i = 0; i < job.getBenefit().size(); i++) {
            String benefit = job.getBenefit().get(i).getTag();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The chip is inflated without a parent, so it has no layout params until addView
            // gives it the container's defaults; that is why getLayoutParams is read only after
            // addView.
            TextView benefitView = (TextView) inflater.inflate(R.layout.item_benefit, null);
            benefitView.setText(benefit);
            benefitsContainer.addView(benefitView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) benefitView.getLayoutParams();
            // Every chip gets the horizontal margin on its left; with three benefits, that puts a
            // margin before each chip and one more after the third.
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.md_horizontal_margin);
            // only the last benefit also gets a right margin
            if (i == job.getBenefit().size() - 1) {
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.md_horizontal_margin);
            }
            benefitView.setLayoutParams(layoutParams);
        }
        mContent.setText(job.getContent());
        mCompanyName.setText(job.getCompany().getName());
        mCompanyKind.setText(job.getCompany().getKindName());
        mCompanyScale.setText(job.getCompany().getScaleName());
        // The favorite tint follows the job's flag in both directions, but applied state is only
        // ever switched on here.
        if (job.getFavorite()) {
            showFavorite();
        } else {
            showUnfavorite();
        }
        if (job.getApplied()) {
            showApplied();
        }
    }

    @Override
    public void showCorrelationJobs(List<Job> jobs) {
        // An empty list adds nothing and leaves the related-jobs section at its current
        // visibility.
        if (jobs.size() != 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < jobs.size(); i++) {
                Job job = jobs.get(i);
                // Inflating against correlationJobContainer without attaching gives each row
                // layout params from that container before addView.
                View itemView = inflater.inflate(R.layout.item_correlation_job, correlationJobContainer, false);
                TextView jobTitle = (TextView) itemView.findViewById(R.id.tv_job_title);
                jobTitle.setText(job.getTitle());
                TextView city = (TextView) itemView.findViewById(R.id.tv_city);
                city.setText(job.getCity());
                TextView companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
                companyName.setText(job.getCompany().getName());
                TextView salary = (TextView) itemView.findViewById(R.id.tv_salary);
                salary.setText(job.getSalaryString());
                itemView.setOnClickListener(new JobItemClickListener(this, job));
                correlationJobContainer.addView(itemView);
            }
            correlationJobsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFavorite() {
        // Favorite is shown by tinting the icon with the orange color resource; unfavorite tints
        // it white.
        mFavorite.setColorFilter(getResources().getColor(R.color.orangeFFC843));
    }

    @Override
    public void showUnfavorite() {
        mFavorite.setColorFilter(getResources().getColor(R.color.white));
    }

    @Override
    public void showApplied() {
        // Disables both apply entry points and relabels the regular button; nothing here enables
        // them again.
        mApplyFAB.setEnabled(false);
        mApply.setEnabled(false);
        mApply.setText(R.string.text_applied);
    }

    @Override
    public void startCompanyDetail(String companyId) {
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        // This key matches the COMPANY_ID extra that CompanyDetailActivity reads in its onCreate.
        intent.putExtra("COMPANY_ID", companyId);
        startActivity(intent);
    }

    @Override
    public void startJobDetail(String jobId) {
        // Opens a new JobActivity on top of this one, so each tap on a related job stacks another
        // detail page.
        Intent intent = new Intent(this, JobActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", jobId);
        startActivity(intent);
    }

    @Override
    public void startMyCareerApply(String jobId) {
        Intent intent = new Intent(this, MyCareerActivity.class);
        // Applies with the career profile; MyCareerActivity reports RESULT_OK once delivered.
        intent.setAction("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER");
        intent.putExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_JOB_ID", jobId);
        // The request code comes back through onActivityResult, which passes it to the presenter
        // with the result code and data.
        startActivityForResult(intent, 674);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so the bus stops holding this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_job_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All result handling, including the apply request started in startMyCareerApply, is left
        // to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Because of this method's name, EventBus delivers posted String events to it on the main
     * thread; any string other than loginElsewhere is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("loginElsewhere")) {
            showToast(getString(R.string.errormsg_login_elsewhere));
            logout();
            navigateToPortal();
        }
    }

}
