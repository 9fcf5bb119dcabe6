/*
 * Shows the user's applied jobs in a RecyclerView backed by a local database copy that is
 * refreshed from the server in pages. Each server page is written through appliedJobLogic, then
 * the whole list is read back from the database and handed to the adapter. Pull-to-refresh anchors
 * paging on the first job and scroll loading on the last one, both encoded into a signed batch
 * token. Tapping a row's focus control sends a signed favorite request, flipping the flag at once
 * and restoring it on failure. AppliedJobFocusChangedEvent on the default EventBus keeps rows
 * showing the same job in step.
 */
package com.cynefen.fragment.job.apply;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.adapter.AppliedJobListAdapter;
import com.cynefen.adapter.AppliedJobListAdapter$AppliedJobFocusChangeListener;
import com.cynefen.adapter.AppliedJobListAdapter$OnItemClickListener;
import com.cynefen.dto.AppliedJob;
import com.cynefen.event.AppliedJobFocusChangedEvent;
import com.cynefen.event.ToAppliedJobDetailEvent;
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
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.AppliedJobLogic;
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

public class AppliedJobsFragment extends RecyclerFragment implements
        AppliedJobListAdapter$AppliedJobFocusChangeListener {

    static final String TAG = AppliedJobsFragment.class
            .getSimpleName();

    private static final String REQUEST_TAG = AppliedJobsFragment.class.getSimpleName();

    /**
     * Sent as the limit parameter; a non-refresh page shorter than this marks the end of the list.
     */
    static final Long PAGE_SIZE = 25L;

    protected List<AppliedJob> jobs;

    protected AppliedJobListAdapter adapter;

    protected AppliedJobLogic appliedJobLogic;

    private UserLogic userLogic;

    protected int getLayoutId() {
        return R.layout.fragment_recycler_applied_job;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Both logic objects must be set here, because onViewCreated reads from the database and
        // buildJobsUrl signs with the user's token.
        appliedJobLogic = getLogicHelper().getAppliedJobLogic();
        userLogic = getLogicHelper().getUserLogic();
        // Registration is checked first because unregistering only happens in onDestroy, and a
        // recreated view would otherwise register the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load data from local database
        jobs = loadAppliedJobs();
        // Prepare refresh indicator
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh anchors on the first job in the list and passes refresh as true; with an
                // empty list no anchor is sent and the first page is fetched.
                requestJobs(isListEmpty() ? null : jobs.get(0), true, false);
            }
        });
        // The adapter starts with the same list object as jobs; after each non-empty server
        // response both are given the fresh list from loadAppliedJobs.
        adapter = new AppliedJobListAdapter(jobs);
        adapter.setOnItemClickListener(new AppliedJobListAdapter$OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final AppliedJob appliedJob = jobs.get(position);
                EventBus.getDefault().post(new ToAppliedJobDetailEvent(appliedJob.getId()));
            }
        });
        adapter.setFocusChangeListener(this);

        // The job adapter is wrapped so a loading footer can be shown below the rows.
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                1);
        recyclerView.addItemDecoration(itemDecoration);
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(
                R.layout.merge_loading_more, recyclerView, false));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // More is requested only when the scroll helper agrees, the stored flag still
                // allows more pages, and there is a last job to anchor on; the flag is cleared
                // once a short page arrives.
                if (ScrollableHelper.shouldLoadMore(dy,
                        (LinearLayoutManager) AppliedJobsFragment.this.recyclerView.getLayoutManager())) {
                    if (PreferenceHelper.isAppliedJobsShouldLoadMore()
                            && jobs != null && jobs.size() > 0) {
                        footerAdapter.showFooter();
                        final AppliedJob lastJob = jobs.get(jobs.size() - 1);
                        requestJobs(lastJob, false, false);
                    }
                }
            }
        });
        // The first server request has no anchor; its loadMore value is only forwarded to refresh
        // and to the retry action.
        requestJobs(null, false, true);
    }

    /**
     * Retrieve all applied jobs from local database
     * @return jobs in local database
     */
    protected List<AppliedJob> loadAppliedJobs() {
        List<AppliedJob> jobs;
        try {
            // A SQLException is logged and turned into an empty list, so a database failure shows
            // an empty list instead of propagating.
            jobs = appliedJobLogic.getAppliedJobs();
        } catch (SQLException ex) {
            Log.e(TAG, "failed in appliedJobLogic.queryAppliedJobs", ex);
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    /**
     * Retrieve applied job items from server
     */
    private void requestJobs(final AppliedJob lastAppliedJob, final boolean refresh, final boolean loadMore) {
        // refresh receives the loadMore flag before the request is built.
        refresh(loadMore);
        // Append last restored item's appliedDate and jobId as pagingToken
        String url;
        // With an anchor, its appliedDate and id form the paging token and the refresh flag picks
        // the direction; without one, no batch parameter is sent.
        if (lastAppliedJob != null) {
            url = buildJobsUrl(lastAppliedJob.getAppliedDate(), lastAppliedJob.getId(), refresh,
                    PAGE_SIZE);
        } else {
            url = buildJobsUrl(null, null, null, PAGE_SIZE);
        }
        final JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET,
                url, null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                // Delivery depends on recyclerView being non-null; the error listener uses the
                // same test.
                return recyclerView != null;
            }

            @Override
            public void onResponse(final JSONObject jsonObject) {
                try {
                    final JSONArray appliedJobsArray = jsonObject
                            .getJSONArray("appliedJobs");
                    // An empty array changes nothing: local data, the adapter and the load-more
                    // flag stay as they are.
                    if (appliedJobsArray.length() > 0) {
                        final List<AppliedJob> jobs = new ArrayList<>();
                        for (int i = 0; i < appliedJobsArray.length(); i++) {
                            final AppliedJob appliedJob = JobJSONHelper.parseAppliedJob(appliedJobsArray
                                    .getJSONObject(i));
                            jobs.add(appliedJob);
                        }
                        // The page is stored first, then the full list is read back from the
                        // database instead of being appended, so the shown order is whatever that
                        // query returns.
                        appliedJobLogic.replaceAppliedJobs(jobs);
                        // Retrieve all applied jobs from local database and display them
                        // as recyclerview form
                        AppliedJobsFragment.this.jobs = loadAppliedJobs();
                        adapter.setJobs(AppliedJobsFragment.this.jobs);
                        // Check if should load more the next time
                        if (appliedJobsArray.length() < PAGE_SIZE && !refresh) {
                            PreferenceHelper.setAppliedJobsShouldLoadMore(false);
                        }
                        footerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                    showErrorDialog(getString(R.string.error_data_parse));
                }
                // Runs after success, an empty page and a parse error alike.
                setLoadMoreEnabled(isListEmpty());
            }
        }, new BaseErrorResponseListener(getActivity()) {
            @Override
            public boolean shouldShowError() {
                return recyclerView != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry action repeats the request with the same anchor and flags; isListEmpty
                // is passed to showSnackbar as its second argument.
                showSnackbar(VolleyErrorHelper.getErrorMessage(error, getActivity()),
                        isListEmpty(), new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                requestJobs(lastAppliedJob, refresh, loadMore);
                            }
                        });
            }
        });
        // Uses the class-name tag, the same one the favorite requests use.
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    /**
     * Build url for requesting applied jobs
     */
    private String buildJobsUrl(Long appliedDate, String jobId, Boolean loadMore, Long limit) {
        // The third parameter receives requestJobs' refresh flag; it is read only when appliedDate
        // is present, and a null anchor skips it.
        String url = ApiUrlHelper.buildApiUrl("/jobs/applied.json");
        Map<String, String> params = new HashMap<>();
        if (appliedDate != null) {
            // false puts direction 0 into the paging token and true puts 1; both use appliedDate
            // and jobId as the cursor.
            if (!loadMore) {
                params.put("batch", PagingHelper.encodePagingToken(
                        "appliedDate", 0,
                        appliedDate, jobId));
            } else {
                params.put("batch", PagingHelper.encodePagingToken(
                        "appliedDate", 1,
                        appliedDate, jobId));
            }
        }
        params.put("limit", limit.toString());
        // at is the current time in milliseconds; the values in params are signed with the user's
        // token, and the same values are then appended to the URL.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        String token = userLogic.getToken();
        params.put("uid", userLogic.getUser().getUid());
        // The signature is computed before sig is put into params, so it covers limit, at, uid and
        // batch when present, but not itself.
        params.put("sig", ApiSigurnatureHelper.sign(params, token));
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("limit", params.get("limit"));
        builder.appendQueryParameter("at", params.get("at"));
        if (appliedDate != null) {
            builder.appendQueryParameter("batch", params.get("batch"));
        }
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("sig", params.get("sig"));
        return builder.toString();
    }

    @Override
    public void onFocusChanged(final int position) {
        // position indexes jobs directly, and the same position is then notified on the footer
        // adapter.
        final AppliedJob job = jobs.get(position);
        toggleFavorite(job);
        footerAdapter.notifyItemChanged(position);
    }

    private void toggleFavorite(final AppliedJob job) {
        // focus is the state before the toggle; the request asks for the opposite, and the failure
        // paths restore this value.
        final boolean focus = job.isFocus();
        String url = ApiUrlHelper.formatApiUrl("/jobapply/%s/favorite.json", job.getId());
        Map<String, String> params = new HashMap<>();
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        final String token = userLogic.getToken();
        params.put("uid", userLogic.getUser().getUid());
        params.put("favor", String.valueOf(!focus));
        params.put("sig", ApiSigurnatureHelper.sign(params, token));
        final JsonObjectPostRequest request = new JsonObjectPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        showOriginalContent();
                        try {
                            final int resultCode = jsonObject.getInt("resultCode");
                            // Only resultCode 200 saves the job, which already holds the flipped
                            // flag, and broadcasts the new state; this fragment receives that
                            // event too and sets the same value again.
                            if (resultCode == 200) {
                                appliedJobLogic.saveAppliedJob(job);
                                EventBus.getDefault()
                                        .post(new AppliedJobFocusChangedEvent(job.getId(),
                                                !focus));
                            } else {
                                // Any other code restores the old flag and returns early, because
                                // the in-progress flag is already cleared here.
                                showToast(getString(R.string.error_toast_job_focus));
                                job.setFocus(focus);
                                job.setDoingFocusing(false);
                                footerAdapter.notifyDataSetChanged();
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showErrorDialog(getString(R.string.error_data_parse));
                        }
                        // Set focus status back to available
                        job.setDoingFocusing(false);
                    }
                }, new BaseErrorResponseListener(getActivity()) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors go through the base handler first, then the row's
                // previous state is restored.
                super.onErrorResponse(error);
                // Set focus status back to available
                job.setFocus(focus);
                job.setDoingFocusing(false);
                footerAdapter.notifyDataSetChanged();
            }
        }, params);
        // Set focus status

        job.setFocus(!focus);
        // The flag is flipped and marked in progress before the request is queued, so the row can
        // show the new state right away.
        job.setDoingFocusing(true);
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    public void onEvent(AppliedJobFocusChangedEvent event) {
        // Matches by job id and stops at the first match; an id that is not in the list changes
        // nothing.
        for (final AppliedJob job : jobs) {
            if (event.getJobId().equals(job.getId())) {
                job.setFocus(event.isFocused());
                footerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isListEmpty() {
        // Null-safe, because callbacks can run before onViewCreated assigns jobs.
        return jobs == null || jobs.size() == 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, after onDestroyView, so events keep reaching this instance while
        // it has no view.
        EventBus.getDefault().unregister(this);
    }
}
