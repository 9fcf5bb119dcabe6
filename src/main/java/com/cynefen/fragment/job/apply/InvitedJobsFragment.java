/*
 * Shows the user's invited jobs in a paged list, first from the local database and then from
 * signed GET requests to the jobs/invited endpoint. onViewCreated seeds the list from storage and
 * wires three loads through loadJobs: an unanchored first page, a swipe refresh anchored on the
 * first item, and scroll paging anchored on the last item. Each reply is parsed, written to
 * storage through invitedJobLogic and merged into the invitedJobs list in place, and then the
 * footer adapter is notified. The fragment stays on the EventBus from onCreateView until
 * onDestroy, so it can mark a job as applied when a resume application succeeds.
 */
package com.cynefen.fragment.job.apply;

import android.content.Intent;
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
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.adapter.InvitedJobListAdapter;
import com.cynefen.dto.InvitedJob;
import com.cynefen.event.ResumeApplyEvent;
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
import com.cynefen.logic.InvitedJobLogic;
import com.cynefen.logic.JobDetailLogic;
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

public class InvitedJobsFragment extends RecyclerFragment {

    final static String TAG = InvitedJobsFragment.class.getSimpleName();

    private static final String REQUEST_TAG = InvitedJobsFragment.class.getSimpleName();

    private InvitedJobListAdapter jobListAdapter;

    /**
     * Sent as the limit parameter; a non-refresh reply with fewer than 25 jobs turns paging off.
     */
    final static Long PAGE_SIZE = 25l;

    @Override
    protected boolean isListEmpty() {
        return invitedJobs == null || invitedJobs.size() == 0;
    }

    /**
     * Created once in onViewCreated and handed to the adapter; replies edit it in place with clear
     * and addAll instead of reassigning it.
     */
    List<InvitedJob> invitedJobs;

    /**
     * Stops overlapping page requests. It is set only for anchored, non-refresh loads and cleared
     * on both success and error.
     */
    private boolean loadingMore;

    InvitedJobLogic invitedJobLogic = getLogicHelper().getInvitedJobLogic();

    private UserLogic userLogic = getLogicHelper().getUserLogic();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invited_jobs, container, false);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again while the fragment lives on, and unregistering happens only
        // in onDestroy, so this check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load local data
        invitedJobs = loadInvitedJobs();
        loadingMore = false;

        // Swipe to refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Anchors on the first (newest) item to fetch newer jobs; with an empty list it
                // passes null, which makes an unanchored load that replaces the list.
                loadJobs(!isListEmpty() ? invitedJobs.get(0) : null, true, false);
            }
        });

        jobListAdapter = new InvitedJobListAdapter(invitedJobs);
        jobListAdapter.setOnItemClickListener(new InvitedJobListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", invitedJobs.get(position).getJob().getId());
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.sourceType", JobDetailLogic.DataSource.SOURCE_TYPE_INVITED_JOBS);
                startActivity(intent);
            }
        });
        footerAdapter = new RecyclerFooterAdapter(jobListAdapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration rsOne = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(rsOne);

        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_recycler_view_footer, recyclerView, false));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only when no page request is in flight, the scroll position calls for
                // more, and the stored flag has not been cleared by a short page.
                if (!loadingMore && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) InvitedJobsFragment.this.recyclerView.getLayoutManager()) && PreferenceHelper.isInvitedJobsShouldLoadMore()) {
                    if (invitedJobs != null && invitedJobs.size() > 0) {
                        footerAdapter.showFooter();
                        // The last item is the oldest shown; its invitation date and id anchor the
                        // next page.
                        InvitedJob invitedJob = invitedJobs.get(invitedJobs.size() - 1);
                        loadJobs(invitedJob, false, false);
                    }
                }
            }
        });
        // The first load has no anchor, so its reply replaces whatever came from storage, and it
        // shows the progress indicator.
        loadJobs(null, false, true);

    }


    /**
     * Modes follow from the arguments. A null invitedJob sends no batch token and replaces the
     * list. A non-null invitedJob with refresh true uses direction 1 and prepends. With refresh
     * false it uses direction 0, sets loadingMore and appends. All three arguments are captured so
     * the error snackbar can repeat the same call.
     */
    private void loadJobs(final InvitedJob invitedJob, final boolean refresh, final boolean showProgress) {
        refresh(showProgress);
        // A refresh never counts as a page load even when anchored, so swipe refresh does not
        // touch loadingMore.
        final boolean loadMore = invitedJob != null && !refresh;
        if (loadMore) {
            loadingMore = true;
        }
        String url = invitedJob != null ? buildRequestUrl(invitedJob.getInvitationDate(), invitedJob.getId(), refresh, PAGE_SIZE) :
                buildRequestUrl(null, null, null, PAGE_SIZE);
        JsonObjectRequestExtend jsonObjectRequest = new JsonObjectRequestExtend(Request.Method.GET, url, null,
                new BaseResponseListener<JSONObject>() {

                    @Override
                    public boolean shouldDeliver() {
                        // The reply is handled only while recyclerView is non-null.
                        return recyclerView != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadMore) {
                            loadingMore = false;
                        }
                        try {
                            JSONArray jobArray = response.getJSONArray("jobs");
                            // An empty page leaves both storage and the shown list unchanged.
                            if (jobArray.length() > 0) {
                                List<InvitedJob> jobList = new ArrayList<>();
                                for (int i = 0; i < jobArray.length(); i++) {
                                    JSONObject jobObject = jobArray.getJSONObject(i);
                                    jobList.add(JobJSONHelper.parseInvitedJob(jobObject));
                                }
                                // Insert new Jobs into Database
                                invitedJobLogic.replaceInvitedJobs(jobList);
                                // Refresh replies are newer jobs and go to the front; page replies
                                // are older jobs and go to the end.
                                if (invitedJob == null) {
                                    // An unanchored first page replaces the shown jobs.
                                    invitedJobs.clear();
                                    invitedJobs.addAll(jobList);
                                } else if (refresh) {
                                    invitedJobs.addAll(0, jobList);
                                } else {
                                    invitedJobs.addAll(jobList);
                                }
                            }
                            // A short page means there is nothing more to load
                            if (jobArray.length() < PAGE_SIZE && !refresh) {
                                // Example: a page request that returns 10 jobs gives 10 < 25, so
                                // the stored flag turns off and the scroll listener stops
                                // requesting. Refresh replies never change the flag.
                                PreferenceHelper.setInvitedJobsShouldLoadMore(false);
                            }
                            // The footer adapter wraps jobListAdapter, so it is the one notified
                            // after the list changes.
                            footerAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showErrorDialog(getString(R.string.error_source_job_list));
                        }
                        // Runs after both a successful parse and a parse failure, passing true
                        // only when the list is empty.
                        setLoadMoreEnabled(isListEmpty());
                    }
                },
                new BaseErrorResponseListener(getActivity()) {
                    @Override
                    public boolean shouldShowError() {
                        return recyclerView != null;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing the flag lets a later scroll try the page again.
                        if (loadMore) {
                            loadingMore = false;
                        }
                        String errorMessage = VolleyErrorHelper.getErrorMessage(error, getActivity());
                        // The retry action repeats loadJobs with the same anchor and flags.
                        showSnackbar(errorMessage, isListEmpty(), new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                loadJobs(invitedJob, refresh, showProgress);
                            }
                        });
                    }
                });
        // Queued under this class's name as its tag.
        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, REQUEST_TAG);
    }

    /**
     * Falls back to an empty list on a database error, so onViewCreated gets a list it can add to
     * even if the query fails.
     */
    private List<InvitedJob> loadInvitedJobs() {
        List<InvitedJob> invitedJobs = null;
        try {
            invitedJobs = invitedJobLogic.getInvitedJobs();
        } catch (SQLException sqlException) {
            Log.e(TAG, "failed in invitedJobLogic.queryInvitedJobs", sqlException);
            invitedJobs = new ArrayList<>();
        }
        return invitedJobs;
    }

    /**
     * The condition map holds exactly the values that are sent: limit, at, batch when anchored,
     * and uid. The signature is computed over that map before sig is added, and the query is then
     * built from the same map so the signed values match the sent ones. The third argument picks
     * the batch direction: false gives 0 and true gives 1.
     */
    private String buildRequestUrl(Long invitationDate, String invitedJobId, Boolean loadMore, Long pageSize) {
        String urlString = ApiUrlHelper.buildApiUrl("/jobs/invited.json");

        Map<String, String> condition = new HashMap<>();
        if (invitationDate != null) {
            if (!loadMore) {
                condition.put("batch", PagingHelper.encodePagingToken("invitationDate", 0, invitationDate, invitedJobId));
            } else {
                condition.put("batch", PagingHelper.encodePagingToken("invitationDate", 1, invitationDate, invitedJobId));
            }
        }
        condition.put("limit", pageSize.toString());
        // The current time in milliseconds is sent as at and covered by the signature.
        condition.put("at", Long.valueOf(new DateTime().getMillis()).toString());

        // Sign the query parameters with the user's token
        String secretToken = userLogic.getToken();
        // uid is added before signing so the signature covers it.
        condition.put("uid", userLogic.getUser().getUid());
        condition.put("sig", ApiSigurnatureHelper.sign(condition, secretToken));

        Uri uri = Uri.parse(urlString);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("limit", condition.get("limit"));
        builder.appendQueryParameter("at", condition.get("at"));
        // batch is appended only when it was put in the signed map, so the two stay in step.
        if (invitationDate != null) {
            builder.appendQueryParameter("batch", condition.get("batch"));
        }
        builder.appendQueryParameter("uid", condition.get("uid"));
        builder.appendQueryParameter("sig", condition.get("sig"));
        return builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; events can still arrive between
        // onDestroyView and this call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events typed resumeApplySuccess count. The first invited job whose job id matches is
     * marked applied and the list is redrawn; the loop stops after one match.
     */
    public void onEvent(final ResumeApplyEvent event) {
        for (InvitedJob invitedJob : invitedJobs) {
            if (event.getJobId().equals(invitedJob.getJob().getId()) && event.getType().equals("resumeApplySuccess")) {
                invitedJob.getJob().setApplied(true);
                jobListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
