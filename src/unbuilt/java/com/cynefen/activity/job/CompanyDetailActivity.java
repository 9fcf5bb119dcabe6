/*
 * Shows one company's details and its job list, for the company id passed in the COMPANY_ID intent
 * extra. onCreate clears the cached jobs for that id, builds the list with a header view and calls
 * loadCompany. When the company request succeeds, it posts a CompanyInfoObtainedEvent, and this
 * registered activity picks it up in onEvent. onEvent fills the header, stores the company field
 * and only then calls loadJobs, which depends on that field to stamp company data onto each job.
 * The parsed jobs are stored through jobLogic, read back and handed to the adapter. Sharing does
 * nothing until the company field is set.
 */
package com.cynefen.activity.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.CompanyJobListAdapter;
import com.cynefen.dto.Company;
import com.cynefen.dto.Job;
import com.cynefen.event.CompanyInfoObtainedEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.MobileSiteUrlHelper;
import com.cynefen.helper.ShareHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.logic.CompanyJobLogic;
import com.cynefen.logic.JobDetailLogic.DataSource;
import com.cynefen.logic.UserLogic;
import com.cynefen.logic.impl.CompanyJobLogicImpl;
import com.cynefen.logic.impl.UserLogicImpl;
import com.cynefen.utils.PropertiesUtil;
import com.cynefen.utils.common.lang3.StringUtils;
import com.cynefen.widget.carbon.ToolbarMenu;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司详情界面
 */
public class CompanyDetailActivity extends BaseActivity {

    static final String TAG = CompanyDetailActivity.class.getSimpleName();

    /**
     * Both network requests are queued in the application under this tag.
     */
    private static final String REQUEST_TAG = CompanyDetailActivity.class.getSimpleName();

    /**
     * The first row of this list is the inflated header, so list positions are one ahead of
     * indexes into jobs.
     */
    ListView listView;

    /**
     * 逻辑类
     */
    CompanyJobLogic jobLogic;

    /**
     * 公司信息
     */
    Company company;

    /**
     * 公司岗位信息
     */
    ArrayList<Job> jobs;

    /**
     * 列表适配器
     */
    CompanyJobListAdapter jobListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.inject(this);
        // Captured once for the click handler and loadCompany; onEvent reads the extra again to
        // filter events.
        final String stringExtra = getIntent().getStringExtra("COMPANY_ID");
        jobLogic = new CompanyJobLogicImpl();
        // Cached jobs for this company are removed before loading, so the list only ever shows
        // what the coming response stores. A failure is only logged, and loading still goes ahead.
        try {
            jobLogic.removeCompanyJobs(stringExtra);
        } catch (SQLException e) {
            Log.e(TAG, "failed in jobLogic.clearJobs", e);
        }
        // Inflated with no parent and added as a list header, which puts it at position 0.
        View headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_header_company_detail_activity, null);
        listView.addHeaderView(headerView);
        jobs = new ArrayList<Job>();
        // Starts on an empty list; loadJobs later swaps in the stored list through setJobs.
        jobListAdapter = new CompanyJobListAdapter(this, jobs);
        listView.setAdapter(jobListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, which has no job behind it.
                if (position == 0) {
                    return;
                }
                // Shifts past the header; for example, position 3 opens jobs.get(2). Because jobs
                // is the field, this reads the same list loadJobs last handed to the adapter.
                Job job=jobs.get(position - 1);
                Intent intent=new Intent(CompanyDetailActivity.this, JobDetailActivity.class);
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId",job.getId());
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.sourceType",DataSource.SOURCE_TYPE_COMPANY_JOBS);
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.companyId",stringExtra);
                startActivity(intent);
            }
        });
        setupToolbar(getString(R.string.company_detail_activity_title));
        // Registers before loadCompany, so the event that the company response posts reaches
        // onEvent.
        EventBus.getDefault().register(this);
        loadCompany(stringExtra);
    }

    /**
     * Keeps the base toolbar setup and adds a share button. The button sits in an inflated layout
     * placed on the right of the toolbar.
     */
    @Override
    protected void setupToolbar(String title) {
        super.setupToolbar(title);
        LinearLayout layout= (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toolbar_job_detail,null);
        ToolbarMenu share=new ToolbarMenu(this);
        share.setImageResource(R.drawable.ic_action_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        layout.addView(share);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        getToolbar().addView(layout, params);
    }

    /**
     * 获取公司信息
     */
    private void loadCompany(final String companyId) {

        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        // The current time in epoch milliseconds, as a decimal string such as "1400000000000", is
        // both signed and sent as the at parameter.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        // Signed with an empty token, so this request carries no user identity, unlike loadJobs.
        String sig = ApiSigurnatureHelper.sign(params, "");
        params.put("sig", sig);

        // 构建URL
        Uri.Builder uriBuilder = Uri.parse(ApiUrlHelper.formatApiUrl("/companies/%s.json", companyId)).buildUpon();
        // The URL carries the same at and sig values that went into or came out of the signing.
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));

        // 创建请求并发往远程服务器
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                uriBuilder.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loading dialog is hidden on both success and error.
                        hideLoadingDialog();
                        try {
                            // This local variable shadows the company field, which is set only in
                            // onEvent after the event is delivered.
                            Company company = new Company();
                            // A missing key or a value of the wrong type throws JSONException. The
                            // catch below then shows a toast, no event is posted, and the job list
                            // is never requested.
                            JSONObject companyJSON = response.getJSONObject("company");
                            company.setId(companyId);
                            company.setName(companyJSON.getString("name"));
                            company.setScale(companyJSON.getString("scale"));
                            company.setKind(companyJSON.getString("kind"));
                            company.setIntroduction(companyJSON.getString("introduction"));

                            // 发送事件
                            CompanyInfoObtainedEvent eve = new CompanyInfoObtainedEvent();
                            eve.setCompany(company);
                            // The event is the only hand-off to onEvent, which goes on to load the
                            // jobs.
                            EventBus.getDefault().post(eve);
                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showToast(getString(R.string.data_processing_error_tip));
                        }
                    }
                },
                new BaseErrorResponseListener(this) {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        super.onErrorResponse(error);
                    }

                }
        );
        // Shown just before the request is queued and hidden by whichever listener runs.
        showLoadingDialog();
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    /**
     * 获取岗位
     */
    private void loadJobs(final String companyId) {
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        // When logged in, uid joins the signed parameters and the user token is the signing key.
        // When logged out, only at is signed, with an empty token.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        UserLogic userLogic = new UserLogicImpl();
        String token = "";
        if (userLogic.isLoggedIn()) {
            params.put("uid", userLogic.getUser().getUid());
            token = userLogic.getToken();
        }
        params.put("sig", ApiSigurnatureHelper.sign(params, token));

        // 构建URL
        Uri.Builder uriBuilder = Uri.parse(ApiUrlHelper.formatApiUrl("/companies/%s/jobs.json", companyId)).buildUpon();
        uriBuilder.appendQueryParameter("at", params.get("at"));
        // The URL mirrors the signed parameters, so uid is added only when it was signed.
        if (userLogic.isLoggedIn()) {
            uriBuilder.appendQueryParameter("uid", params.get("uid"));
        }
        uriBuilder.appendQueryParameter("sig", params.get("sig"));


        // 创建请求并发往远程服务器
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                uriBuilder.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoadingDialog();
                        try {
                            JSONArray jobsJSON = response.getJSONArray("jobs");
                            // An empty jobs array leaves the list and the cache untouched.
                            if (jobsJSON.length() > 0) {
                                List<Job> jobs = new ArrayList<Job>();
                                for (int i = 0; i < jobsJSON.length(); ++i) {
                                    JSONObject jobJSON = jobsJSON.getJSONObject(i);
                                    Job job = parseJob(jobJSON);
                                    // Jobs that parseJob could not read come back as null and are
                                    // dropped, while the rest are still shown.
                                    if (null != job) {
                                        // This needs the company field to be set, which holds
                                        // because only onEvent calls loadJobs and it sets the
                                        // field first.
                                        job.setCid(company.getId());
                                        job.setCompanyName(company.getName());
                                        job.setCompanyKind(company.getKind());
                                        job.setScale(company.getScale());
                                        jobs.add(job);
                                    }
                                }
                                // The jobs are stored, then read back from jobLogic for display.
                                // The cast needs getCompanyJobs to return an ArrayList; any other
                                // list type throws, which lands in the catch and shows the error
                                // toast.
                                jobLogic.putCompanyJobs(companyId, jobs);
                                CompanyDetailActivity.this.jobs = (ArrayList<Job>) jobLogic.getCompanyJobs(companyId);
                                // Replacing the field too keeps the click handler indexing the
                                // same list the adapter shows.
                                jobListAdapter.setJobs(CompanyDetailActivity.this.jobs);
                                jobListAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showToast(getString(R.string.data_processing_error_tip));
                        }
                    }
                },
                new BaseErrorResponseListener(this) {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                    }

                }
        );
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    /**
     * 获得了看公司信息
     */
    public void onEvent(CompanyInfoObtainedEvent event) {
        // The bus is shared, so a company event meant for another instance of this screen is
        // ignored here. The check compares against the intent extra, not the id captured in
        // onCreate.
        if (!TextUtils.equals(event.getCompany().getId(), getIntent().getStringExtra("COMPANY_ID"))) {
            return;
        }
        // From here on share() works and loadJobs can use the company fields.
        company = event.getCompany();

        TextView name = (TextView) findViewById(R.id.company_name);
        name.setText(company.getName());
        TextView kind = (TextView) findViewById(R.id.company_kind);
        kind.setText(company.getKind());
        TextView scale = (TextView) findViewById(R.id.company_scale);
        scale.setText(company.getScale());
        TextView content = (TextView) findViewById(R.id.company_content);
        content.setText(company.getIntroduction());

        // Jobs are requested only once the company is known, so each job can be stamped with its
        // name, kind and scale.
        loadJobs(company.getId());
    }

    /**
     * 根据JSONObject解析Job
     */
    private Job parseJob(JSONObject jobJSON) {

        // Any missing key or wrong type aborts the parse and returns null, so the caller skips
        // that job.
        Job job = new Job();
        try {
            job.setId(jobJSON.getString("id"));
            job.setTitle(jobJSON.getString("title"));
            job.setDegree(jobJSON.getString("degree"));
            // join quotes string elements, so the quotes are removed afterwards; for example
            // ["a","b"] gives "a","b" and ends as a,b.
            job.setKind(jobJSON.getJSONArray("kind").join(",").replaceAll("\"", ""));
            job.setBenefits(jobJSON.getJSONArray("benefits").join(",").replaceAll("\"", ""));
            job.setIntentions(jobJSON.getJSONArray("intentions").join(",").replaceAll("\"", ""));
            job.setSalary(jobJSON.getString("salary"));
            job.setMajor(jobJSON.getString("major"));
            job.setCity(jobJSON.getString("city"));
            job.setFavorite(jobJSON.getBoolean("favorite"));
            job.setApplied(jobJSON.getBoolean("applied"));
            job.setAddress(jobJSON.getString("address"));
            job.setContent(jobJSON.getString("content"));
            return job;
        } catch (JSONException e) {
            Log.e(TAG, "parseJobJSON error", e);
            return null;
        }
    }

    /**
     * 分享
     */
    final void share() {
        // Before the company has loaded there is nothing to share, so the tap is ignored.
        if (null == company)
            return;
        OnekeyShare oks = new OnekeyShare();
        // Runs for the platform the user picks and builds text per platform from the loaded
        // company and the string resources.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName()) || TencentWeibo.NAME.equals(platform.getName())) {
                    // For the two weibo platforms the formatted text is abbreviated to 140
                    // characters. The company introduction comes last in the format arguments, so
                    // it is the part cut when the text is too long.
                    paramsToShare.a(StringUtils.abbreviate(String.format(platform.getContext().getString(R.string.company_share_content_weibo), company.getName(), company.getKind(), company.getScale(), MobileSiteUrlHelper.formatWebUrl("/m/company/%s", company.getId()), company.getIntroduction()), 140));
                    paramsToShare.b(null);
                }
                if (Wechat.NAME.equals(platform.getName()) || WechatFavorite.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.d(String.format(platform.getContext().getString(R.string.company_share_title_wechat), company.getName()));
                    paramsToShare.a(String.format(platform.getContext().getString(R.string.company_share_content_wechat), company.getKind(), company.getScale()));
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.d(String.format(platform.getContext().getString(R.string.company_share_title_qq), company.getName()));
                    paramsToShare.a(String.format(platform.getContext().getString(R.string.company_share_content_qq), company.getKind(), company.getScale()));
                    paramsToShare.e(MobileSiteUrlHelper.formatWebUrl("/m/company/%s", company.getId()));
                }
                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.d(String.format(platform.getContext().getString(R.string.company_share_title_qzone), company.getName()));
                    paramsToShare.e(MobileSiteUrlHelper.formatWebUrl("/m/company/%s", company.getId()));
                    paramsToShare.a(String.format(platform.getContext().getString(R.string.company_share_content_qzone), company.getKind(), company.getScale()));
                    paramsToShare.h(platform.getContext().getString(R.string.app_name));
                    // The web root URL is read from the app's properties under web.root.url.
                    paramsToShare.i(PropertiesUtil.get("web.root.url"));
                    paramsToShare.b(null);
                }
                if(Email.NAME.equals(platform.getName())){
                    paramsToShare.d(String.format(platform.getContext().getString(R.string.company_share_title_email),company.getName()));
                    paramsToShare.a(String.format(platform.getContext().getString(R.string.company_share_content_email),company.getName(),company.getKind(),company.getScale(),MobileSiteUrlHelper.formatWebUrl("/m/company/%s", company.getId()), company.getIntroduction()));
                    paramsToShare.b(null);
                }
            }
        });
        // The company's mobile page URL and the default share path are passed before the share UI
        // opens.
        oks.c(MobileSiteUrlHelper.formatWebUrl("/m/company/%s", company.getId()));
        oks.b(ShareHelper.getDefaultSharePath());
        oks.a(true);
        oks.show(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the global bus would keep delivering company events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
