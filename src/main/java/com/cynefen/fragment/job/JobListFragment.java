/*
 * Shows a paged, pull-to-refresh list of jobs from the jobs API, filtered by the current search
 * settings. When the view is first created, and after a search change, clearJobs empties the list,
 * calls jobLogic.loadJobList and fetches the first page. Scrolling near the end fetches the page
 * after the last job. Pull-to-refresh fetches jobs newer than the first job and puts them at the
 * head. buildJobsUrl turns the filters, a paging token and the uid into a signed query. If a
 * response leaves the list empty, an event carrying a NoJobFragment and this page index is posted.
 */
package com.cynefen.fragment.job;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.job.search.KeywordActivity;
import com.cynefen.activity.job.search.SearchSettingActivity;
import com.cynefen.adapter.JobCenterSectionsPagerAdapter;
import com.cynefen.adapter.JobListAdapter;
import com.cynefen.dto.Job;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.event.ViewPagerTabClickEvent;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.ListJobLogic;
import com.cynefen.logic.SearchLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.ui.view.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobListFragment extends RecyclerFragment implements JobCenterSectionsPagerAdapter.FragmentPageIndexer {
    private Unbinder unbinder;

    /**
     * Log tag; REQUEST_TAG below is the tag each Volley request is queued under through the
     * application.
     */
    static final String TAG = JobListFragment.class.getSimpleName();
    private static final String REQUEST_TAG = JobListFragment.class.getSimpleName();
    /**
     * Sent as "limit"; a load-more response with fewer items, e.g. 10 of 25, ends paging.
     */
    static final Long PAGE_SIZE = 25L;

    /**
     * 2 after "keywordChanged" (the default), 1 after "intentionChanged"; passed on to
     * NoJobFragment, where these match TYPE_KEYWORD and TYPE_INTENTION.
     */
    int sourceType = 2;

    /**
     * Set by the pager through FragmentPageIndexer and posted with the change event when the list
     * turns out empty.
     */
    private int pageIndex;
    AppCompatTextView keywordView;


    // 列表数据
    List<Job> jobs;

    // 列表视图组件
    private JobListAdapter adapter;

    // 业务逻辑组件
    ListJobLogic jobLogic;
    private SearchLogic searchLogic;
    private UserLogic userLogic;
    /**
     * Null until the first onViewCreated, so the initial clearJobs runs once per instance; a view
     * recreated for the same instance keeps the jobs it already has.
     */
    DateTime lastJobsRefreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userLogic = getLogicHelper().getUserLogic();
        jobLogic = getLogicHelper().getListJobLogic();
        searchLogic = getLogicHelper().getSearchLogic();
        // Shows searchLogic.getLocation(), the same value sent as the "search" parameter.
        keywordView.setText(searchLogic.getLocation());

        // onCreateView can run again for the same instance while unregistering happens only in
        // onDestroy, so registering twice is avoided here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // jobs outlives the view, so only the first creation re-enables load-more.
        if (jobs == null) {
            jobs = new ArrayList<>();

            PreferenceHelper.setSearchJobsShouldLoadMore(true);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                lastJobsRefreshTime = new DateTime();
                // Refresh anchors on the newest job at index 0; with an empty list it sends no
                // batch token and fetches the first page instead.
                final Job job = !isListEmpty() ? jobs.get(0) : null;
                loadJobs(job, true, false);
            }
        });

        adapter = new JobListAdapter(getActivity(), jobs);
        // The footer adapter wraps the job adapter to add a footer row, so change notifications go
        // to footerAdapter.
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);


        // 添加footerView
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_job_list_footer, recyclerView, false);
        footerAdapter.setFooterView(footerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both the scroll position check and the shared load-more flag must hold; the flag
                // is cleared once a load-more page comes back short.
                if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) JobListFragment.this.recyclerView.getLayoutManager())
                        && PreferenceHelper.isSearchJobsShouldLoadMore()) {
                    if (jobs != null && jobs.size() > 0) {
                        footerAdapter.showFooter();

                        // Load-more anchors on the oldest job, the last one, and appends the
                        // result.
                        Job job = jobs.get(jobs.size() - 1);
                        loadJobs(job, false, false);
                    }
                }
            }

        });

        // first refresh
        if (lastJobsRefreshTime == null) {
            lastJobsRefreshTime = new DateTime();
            clearJobs();
        }
    }

    public void startKeywordActivity() {
        Intent intent = new Intent(getActivity(), KeywordActivity.class);
        startActivity(intent);
    }

    /**
     * Discards the current list and loads the first page again.
     */
    public void reload() {
        clearJobs();
    }

    public void openSearchSettings() {
        Intent intent = new Intent(getActivity(), SearchSettingActivity.class);
        startActivity(intent);
    }


    /**
     * 加载 Job
     *
     * @param refresh true 时加载较新的 Job 并插入列表头部
     */
    private void loadJobs(final Job job, final boolean refresh, final boolean showProgress) {

        refresh(showProgress);

        // Without an anchor job, buildJobsUrl gets a null updatedAt and adds no batch token, which
        // requests the first page.
        String url = null;
        if (job != null) {
            url = buildJobsUrl(job.getUpdatedAt(), job.getId(), refresh, PAGE_SIZE);
        } else {
            url = buildJobsUrl(null, null, null, PAGE_SIZE);
        }

        JsonObjectRequestExtend jsonObjectRequest = new JsonObjectRequestExtend(Request.Method.GET, url,
                null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                // Responses are dropped when the fragment has no recyclerView.
                return recyclerView != null;
            }

            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    JSONArray jobsJsonArray = jsonObject.getJSONArray("jobs");
                    List<Job> tempJobs = new ArrayList<Job>();

                    // Jobs that parse to null are skipped; if the JSON throws partway through,
                    // nothing is added because addAll runs only after the loop.
                    if (jobsJsonArray.length() > 0) {

                        for (int i = 0; i < jobsJsonArray.length(); i++) {
                            JSONObject jobJsonObject = jobsJsonArray.getJSONObject(i);
                            Job jobParsed = JobJSONHelper.parseJob(jobJsonObject);
                            if (jobParsed != null) {
                                tempJobs.add(jobParsed);
                            }
                        }

                        // A refresh inserts the new batch at index 0 in server order; a load-more
                        // appends it.
                        if (refresh) {
                            jobs.addAll(0, tempJobs);
                        } else {
                            jobs.addAll(tempJobs);
                        }
                    }

                    // Only a short load-more page stops paging; a short refresh page says nothing
                    // about older jobs.
                    if (jobsJsonArray.length() < PAGE_SIZE) {
                        if (!refresh) {
                            PreferenceHelper.setSearchJobsShouldLoadMore(false);
                        }
                    }

                    // Only non-empty batches reach jobLogic.setJobList; a SQLException there is
                    // printed, and the on-screen list is still updated.
                    try {
                        if (tempJobs.size() > 0) {
                            jobLogic.setJobList(tempJobs);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    footerAdapter.notifyDataSetChanged();



                    setLoadMoreEnabled(isListEmpty());

                    // The list is empty after this response, so a NoJobFragment is built with the
                    // current sourceType and posted with this page index.
                    if ( isListEmpty() ) {
                        NoJobFragment noJobFragment = new NoJobFragment();
                        noJobFragment.setSourceType(sourceType);
                        EventBus.getDefault().post(new ViewPagerFragmentChangeEvent(noJobFragment, getPageIndex()));
                    }

                } catch (Exception ex) {
                    Log.e(TAG, "JsonObjectRequest onResponse error", ex);
                }
            }
        }, new BaseErrorResponseListener(getActivity()) {

            @Override
            public boolean shouldShowError() {
                return recyclerView != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // isListEmpty() is passed as the snackbar's duration flag; the action retries with
                // the same anchor job and flags.
                showSnackbar(VolleyErrorHelper.getErrorMessage(error, getActivity()), isListEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadJobs(job, refresh, showProgress);
                    }
                });

            }
        });

        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, REQUEST_TAG);
    }

    /**
     * refresh is a Boolean and is unboxed only when updatedAt is non-null; the first-page call
     * passes null for both.
     */
    private String buildJobsUrl(Long updatedAt, String id, Boolean refresh, Long pageSize) {

        String jobsPath = "/jobs.json";
        String jobsUrl = ApiUrlHelper.buildApiUrl(jobsPath);

        Map<String, String> apiNamedParams = new HashMap<String, String>();

        if (updatedAt != null) {

            // Paging token direction 0 asks for jobs after the anchor for load-more, 1 asks for
            // newer ones for refresh; both carry the anchor's updatedAt and id.
            if (!refresh) {
                String batch = PagingHelper.encodePagingToken("updatedAt", 0, updatedAt, id);
                apiNamedParams.put("batch", batch);
            } else {
                String batch = PagingHelper.encodePagingToken("updatedAt", 1, updatedAt, id);
                apiNamedParams.put("batch", batch);
            }

        }

        apiNamedParams.put("limit", pageSize.toString());

        // Current time in milliseconds, which is part of the signed parameters.
        apiNamedParams.put("at", new DateTime().getMillis() + "");

        // Each filter is sent only when it is non-null.
        String intentionCode = searchLogic.getIntention().getCode();
        if (intentionCode != null) {
            apiNamedParams.put("intention", intentionCode);
        }

        String city = searchLogic.getCity().getCode();
        if (city != null) {
            apiNamedParams.put("city", city);
        }

        String kind = searchLogic.getKeyword();
        if (kind != null) {
            apiNamedParams.put("kind", kind);
        }

        String specificSearchKeyword = searchLogic.getLocation();
        if (specificSearchKeyword != null) {
            apiNamedParams.put("search", specificSearchKeyword);
        }


        // When logged out, the signature uses an empty token and no uid is sent.
        String uid = null;
        String token = "";
        if (userLogic.isLoggedIn()) {
            uid = userLogic.getUser().getUid();
            token = userLogic.getToken();
            apiNamedParams.put("uid", uid);
        }
        // The signature covers every parameter collected so far, and "sig" is added after signing,
        // so it doesn't cover itself.
        String sig = ApiSigurnatureHelper.sign(apiNamedParams, token);
        apiNamedParams.put("sig", sig);

        Uri jobsUri = Uri.parse(jobsUrl);
        Uri.Builder builder = jobsUri.buildUpon();
        // The query is rebuilt from the map under the same conditions used to fill it, so the URL
        // carries exactly the signed parameters plus "sig".
        builder.appendQueryParameter("limit", apiNamedParams.get("limit"));
        builder.appendQueryParameter("at", apiNamedParams.get("at"));
        if (updatedAt != null) {
            builder.appendQueryParameter("batch", apiNamedParams.get("batch"));
        }
        if (intentionCode != null) {
            builder.appendQueryParameter("intention", apiNamedParams.get("intention"));
        }
        if (city != null) {
            builder.appendQueryParameter("city", apiNamedParams.get("city"));
        }
        if (kind != null) {
            builder.appendQueryParameter("kind", apiNamedParams.get("kind"));
        }
        if (specificSearchKeyword != null) {
            builder.appendQueryParameter("search", apiNamedParams.get("search"));
        }

        if (userLogic.isLoggedIn()) {
            builder.appendQueryParameter("uid", apiNamedParams.get("uid"));
        }
        builder.appendQueryParameter("sig", apiNamedParams.get("sig"));

        String urlToLogin = builder.toString();

        return urlToLogin;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * If loadJobList throws, the list is already cleared but no notify or request happens; on
     * success the first page loads with progress shown.
     */
    private void clearJobs() {
        try {
            jobs.clear();
            jobLogic.loadJobList();

            footerAdapter.notifyDataSetChanged();
            PreferenceHelper.setSearchJobsShouldLoadMore(true);

            loadJobs(null, false, true);
        } catch (SQLException e) {
            Log.e(TAG, "failed in jobLogic.clearJobs", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    /**
     * Only the two search-change messages are handled, and only while keywordView exists; the
     * change type is stored in sourceType before the list reloads.
     */
    public void onEvent(String msg) {
        if (msg.equals("keywordChanged") || msg.equals("intentionChanged")) {
            if (keywordView != null) {
                if (msg.equals("keywordChanged")) {
                    sourceType = 2;
                }
                if (msg.equals("intentionChanged")) {
                    sourceType = 1;
                }

                String location = searchLogic.getLocation();
                keywordView.setText(location);

                clearJobs();
            }
        }
    }

    /**
     * Only events naming this class are handled: one click scrolls to the top, two clicks call
     * onSecondTabClick, and other counts do nothing.
     */
    public void onEvent(ViewPagerTabClickEvent e) {
        if (e.getFragmentClassName().equals(JobListFragment.class.getName())) {
            switch (e.getClickCount()) {
                case 1:
                    scrollToTop();

                    break;
                case 2:
                    onSecondTabClick();

                    break;
                default:
                    break;
            }
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    public void onSecondTabClick() {
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    protected boolean isListEmpty() {
        boolean hide = false;
        // True for a null list as well as an empty one.
        if ( jobs == null || jobs.size() == 0 ) {
            hide = true;
        }

        return hide;
    }

    /**
     * Only the message reaches BaseActivity.showMessage, so the host activity must be a
     * BaseActivity.
     */
    @Override
    protected void showSnackbarNow(final String message, final boolean duration, final ActionClickListener listener) {
        ((BaseActivity) getActivity()).showMessage(message);
    }

}
