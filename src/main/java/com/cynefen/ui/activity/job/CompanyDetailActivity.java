/*
 * Shows one company, whose id comes from the COMPANY_ID intent extra, as a list: the header
 * carries the company details and the rows are its jobs. onCreate wires the list, header, adapter
 * and toolbar, then starts the company request. Its success callback fills the header, stores the
 * company here and only then requests the jobs, so jobs never load when the company request fails.
 * The callback and listener classes in this package reach into the package-visible fields
 * listView, jobsAdapter and company.
 */
package com.cynefen.ui.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.ActivityEvent;
import com.cynefen.R;
import com.cynefen.adapter.job.CompanyJobAdapter;
import com.cynefen.support.WebUrls;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.mv_.model.dto.job.Company;
import com.cynefen.mv_.model.dto.job.CompanyApiVO;
import com.cynefen.mv_.model.dto.job.JobListApiVO;
import com.cynefen.mvp.model.api.job.CompanyApi;
import com.cynefen.mvp.model.api.job.net.RetrofitCompanyApi;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.carbon.ToolbarMenu;
import com.cynefen.ui.widget.share.ShareFilter;

public class CompanyDetailActivity extends BaseActivity {

    private static final String TAG9 = CompanyDetailActivity.class.getSimpleName();

    @BindView(R.id.company_jobs)
    ListView listView;

    /**
     * The jobs callback fills this adapter, and the click listener reads from it with a one-row
     * offset for the header.
     */
    CompanyJobAdapter jobsAdapter;

    private CompanyApi companyApi;

    /**
     * Stays null until the company request succeeds, so share checks it before building the link.
     */
    Company company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_detail);
        ButterKnife.bind(this);
        companyApi = new RetrofitCompanyApi();
        String companyId = getIntent().getStringExtra("COMPANY_ID");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent and becomes list position 0, which is why
        // CompanyJobClickListener subtracts one from every clicked position.
        View headerView = inflater.inflate(R.layout.company_detail_header, null);
        // The header is added before setAdapter because older ListView versions need header views
        // in place before the adapter is set.
        listView.addHeaderView(headerView);
        jobsAdapter = new CompanyJobAdapter(this);
        listView.setAdapter(jobsAdapter);
        listView.setOnItemClickListener(new CompanyJobClickListener(this));
        setupToolbar(getString(R.string.text_company_detail_title));
        loadCompany(companyId);
    }

    @Override
    public void setupToolbar(String title) {
        super.setupToolbar(title);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout toolbarRightContainer = (LinearLayout) inflater.inflate(R.layout.toolbar_custom_view_container, null);
        ToolbarMenu shareToolbarMenuItem = new ToolbarMenu(this);
        shareToolbarMenuItem.setImageResource(R.drawable.ic_share_white_24dp);
        shareToolbarMenuItem.setOnClickListener(new CompanyShareClickListener(this));
        toolbarRightContainer.addView(shareToolbarMenuItem);
        // Right gravity places the container holding the share button at the trailing side of the
        // toolbar.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        getToolbar().addView(toolbarRightContainer, layoutParams);
    }

    private void loadCompany(String companyId) {
        // bindUntilEvent(DESTROY) ends the subscription when this activity is destroyed, so a late
        // response never reaches the callbacks that touch its views.
        companyApi.getCompany(companyId)
                .lift(new ResultCheckTransformer<CompanyApiVO>())
                .compose(IoMainSchedulers.<CompanyApiVO>ioMainTransformer())
                .compose(this.<CompanyApiVO>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompanyInfoCallback(this, companyId), new CompanyInfoErrorCallback(this));
        // Both callbacks for this request call hideLoading, which takes the indicator down again.
        showLoading();
    }

    /**
     * Called from CompanyInfoCallback once the company is shown; its error path only shows a
     * toast, because the loading indicator is already hidden by then.
     */
    final void loadCompanyJobs(String companyId) {
        companyApi.getCompanyJobs(companyId)
                .lift(new ResultCheckTransformer<JobListApiVO>())
                .compose(IoMainSchedulers.<JobListApiVO>ioMainTransformer())
                .compose(this.<JobListApiVO>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompanyJobsCallback(this), new CompanyJobsErrorCallback(this));
    }

    /**
     * Does nothing until the company has loaded; the link uses the id that CompanyInfoCallback
     * copied onto the company.
     */
    final void share() {
        if (company != null) {
            ShareFilter shareDialog = ShareHelper.createShareFilter();
            shareDialog.setCallback(new CompanyShareListener(this));
            shareDialog.setUrl(WebUrls.companyDetailUrl(company.getId()));
            shareDialog.setImagePath(ShareHelper.getDefaultSharePath());
            shareDialog.setCancelable(true);
            shareDialog.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public String getPageName() {
        return  getString(R.string.stat_page_company_detail);
    }
}
