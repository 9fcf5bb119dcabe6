/*
 * Shows the user's favorite jobs as a paged list fetched from the signed /jobs/favorite.json
 * endpoint, and lets each row toggle its favorite state. setContentShownAnimated drives both
 * pull-to-refresh (offset 0, list re-read from favoriteJobLogic) and scroll-triggered load-more
 * (from skipOffset, new rows appended). skipOffset and the favorite-jobs load-more preference hold
 * the paging state that these calls share. A favorite toggle changes the row at once, is sent as a
 * signed POST, and is reverted if the server or network fails. Results go out on EventBus as
 * FavoriteEvents, which this fragment also receives, together with ResumeApplyEvents, to update
 * matching rows.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.adapter.FavoriteJobListAdapter;
import com.cynefen.dto.FavoriteJob;
import com.cynefen.dto.Job;
import com.cynefen.event.FavoriteEvent;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.FavoriteJobLogic;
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

public class FavoriteJobsFragment extends RecyclerFragment implements FavoriteJobListAdapter.OnFavoriteClickListener {
    static final String LOG_TAG = FavoriteJobsFragment.class.getSimpleName();
    private static final String REQUEST_TAG = FavoriteJobsFragment.class.getSimpleName();
    /**
     * Used both as the limit sent with each page request and as the threshold below which a
     * load-more response is taken as the last page.
     */
    static final Long PAGE_SIZE = 25l;

    FavoriteJobLogic favoriteJobLogic;

    /**
     * Reset to 0 on refresh and advanced by every response, refresh or load-more, by the number
     * of jobs each returned.
     */
    Long skipOffset = 0l;
    /**
     * Rows the click listeners index by position; replaced as a whole on refresh and appended to
     * in place on load-more.
     */
    List<FavoriteJob> jobs;

    private UserLogic userLogic;

    FavoriteJobListAdapter adapter;

    public FavoriteJobsFragment() {
        favoriteJobLogic = getLogicHelper().getFavoriteJobLogic();
        userLogic = getLogicHelper().getUserLogic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_jobs, container, false);
        ButterKnife.bind(this, rootView);
        // The guard stops a recreated view from registering the same instance twice, since
        // unregistering happens only in onDestroy and not when the view goes away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Local favorites are cleared before the first read, so the list starts from what
            // getFavoriteJobs returns after clearing until the initial request fills it.
            favoriteJobLogic.clearFavoriteJobs();

            jobs = favoriteJobLogic.getFavoriteJobs();

        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed in appliedJobLogic.queryAppliedJobs", e);
            // A failed query still leaves a non-null list, so the adapter and isListEmpty have a
            // list to work on.
            jobs = new ArrayList<>();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts paging from offset 0, with isFocus passed as false.
                setContentShownAnimated(true, false);
            }
        });

        adapter = new FavoriteJobListAdapter(jobs);
        adapter.setOnItemClickListener(new FavoriteJobListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes jobs directly, and the detail screen gets the job id plus
                // the favorite-jobs source type.
                FavoriteJob favoriteJob = jobs.get(position);
                Job job = favoriteJob.getJob();
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", job.getId());
                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.sourceType", JobDetailLogic.DataSource.SOURCE_TYPE_FAVORITE_JOBS);
                startActivity(intent);
            }
        });

        adapter.setOnFavoriteClickListener(this);

        // The list adapter is wrapped so a loading footer can be shown, and later list-wide
        // notifications go to footerAdapter.
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(itemDecoration);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_recycler_loading_more_footer, recyclerView, false);
        footerAdapter.setFooterView(footer);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) FavoriteJobsFragment.this.recyclerView.getLayoutManager())) {
                    // Beyond the scroll-position test, load-more needs the preference flag still
                    // set, which a short load-more page clears, and at least one row, so an empty
                    // list never pages.
                    if (PreferenceHelper.isFavoriteJobsShouldLoadMore() && jobs != null && jobs.size() > 0) {
                        footerAdapter.showFooter();
                        setContentShownAnimated(false, false);
                    }
                }
            }
        });

        // The initial load runs as a refresh with isFocus true.
        setContentShownAnimated(true, true);
    }

    /**
     * Issues one page request. With isRefresh it resets skipOffset, re-enables load-more and asks
     * for skip 0; otherwise it asks for the page at skipOffset, e.g. after two full pages
     * skip=50&limit=25. The response listener merges the page into jobs, and the error listener
     * offers a snackbar action that repeats this call with the same flags.
     */
    private void setContentShownAnimated(final boolean isRefresh, final boolean isFocus) {
        refresh(isFocus);

        String url;

        if (isRefresh) {
            skipOffset = 0l;
            PreferenceHelper.setFavoriteJobsShouldLoadMore(true);
            url = buildJobsUrl(0l, PAGE_SIZE);
        } else {
            url = buildJobsUrl(skipOffset, PAGE_SIZE);
        }

        JsonObjectRequestExtend refreshRequest = new JsonObjectRequestExtend(Request.Method.GET, url, null, new BaseResponseListener<JSONObject>() {
            @Override
            public boolean shouldDeliver() {
                // Responses arriving once recyclerView is null are not delivered, so the handler
                // does not touch the list after the view is gone.
                return recyclerView != null;
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (isRefresh) {
                        // On refresh, loadFavoriteJobs runs before the new rows are stored, and
                        // the shown list is later re-read from favoriteJobLogic rather than built
                        // from the response.
                        favoriteJobLogic.loadFavoriteJobs();
                    }

                    JSONArray jobArray = response.getJSONArray("jobs");

                    List<FavoriteJob> newJobs = new ArrayList<>();

                    if (jobArray.length() > 0) {
                        for (int i = 0; i < jobArray.length(); i++) {
                            JSONObject jobObj = jobArray.getJSONObject(i);

                            FavoriteJob favoriteJob = JobJSONHelper.parseFavoriteJob(jobObj);
                            newJobs.add(favoriteJob);
                        }

                        favoriteJobLogic.replaceFavoriteJobs(newJobs);

                        // The offset advances by the rows actually returned, so a 10-row page
                        // after skip 25 makes the next request skip 35.
                        skipOffset += jobArray.length();
                    }

                    // A page shorter than PAGE_SIZE ends paging only on load-more; a short refresh
                    // page leaves the flag true as it was set before the request.
                    if (jobArray.length() < PAGE_SIZE) {
                        if (!isRefresh) {
                            PreferenceHelper.setFavoriteJobsShouldLoadMore(false);
                        }
                    }

                    if (isRefresh) {
                        jobs = favoriteJobLogic.getFavoriteJobs();
                        adapter.setJobs(jobs);
                    } else {
                        jobs.addAll(newJobs);
                    }
                    footerAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                    // Any parse or storage failure shows the client-error dialog, and that page is
                    // not announced to the adapter.
                    showErrorDialog(getString(R.string.tip_client_error));
                }

                setLoadMoreEnabled(isListEmpty());
            }

        }, new BaseErrorResponseListener(getActivity()) {

            @Override
            public boolean shouldShowError() {
                return recyclerView != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The snackbar also gets whether the list is empty; its action reissues the failed
                // request with the original refresh and focus flags.
                showSnackbar(VolleyErrorHelper.getErrorMessage(error, getActivity()), isListEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        setContentShownAnimated(isRefresh, isFocus);
                    }
                });
            }
        });

        CyneFenApplication.getInstance().addRequestWithTag(refreshRequest, REQUEST_TAG);
    }

    @Override
    protected boolean isListEmpty() {
        // A null list counts as empty, so a call before onViewCreated assigns jobs returns true
        // rather than throwing.
        if (jobs == null || jobs.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the signed GET URL: skip, limit, the current time in milliseconds as at, and the
     * user's uid are signed with the session token. The signature is added as sig only after
     * signing, so it is not part of its own input. Parameters are appended in a fixed order, e.g.
     * ?skip=25&limit=25&at=<millis>&uid=<uid>&sig=<sig>.
     */
    private String buildJobsUrl(Long skip, Long limit) {
        String urlPath = "/jobs/favorite.json";

        String url = ApiUrlHelper.buildApiUrl(urlPath);

        Map<String, String> map = new HashMap<>();

        map.put("skip", skip.toString());
        map.put("limit", limit.toString());
        map.put("at", Long.valueOf(new DateTime().getMillis()).toString());

        String token = userLogic.getToken();
        String uid = userLogic.getUser().getUid();
        map.put("uid", uid);

        String signature = ApiSigurnatureHelper.sign(map, token);

        map.put("sig", signature);

        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("skip", map.get("skip"));
        builder.appendQueryParameter("limit", map.get("limit"));
        builder.appendQueryParameter("at", map.get("at"));
        builder.appendQueryParameter("uid", map.get("uid"));
        builder.appendQueryParameter("sig", map.get("sig"));

        return builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not in onDestroyView, so events keep reaching the fragment while it
        // exists without a view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles a row's favorite state before the POST is queued, showing the new state and a busy
     * flag at once. A resultCode other than 200 shows failureCause, restores the old state and
     * posts a failure event. A 200 stores the new state through favoriteJobLogic and posts a
     * success event. A network error restores the old state. The busy flag is cleared on every
     * path, but if reading the response throws, only the client-error dialog is shown and the
     * toggled state stays.
     */
    @Override
    public void onFavoriteClick(final int position) {
        final FavoriteJob job = jobs.get(position);
        final boolean flag = job.isFavorite();

        String urlTemplate = "/jobs/%s/favorite.json";
        String url = ApiUrlHelper.formatApiUrl(urlTemplate, job.getJob().getId());

        Map<String, String> params = new HashMap<>();
        String uId = userLogic.getUser().getUid();
        params.put("uid", uId);
        // favor is the opposite of the current state, so a row that is already a favorite sends
        // false.
        params.put("favor", String.valueOf(!flag));
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        // The signature covers uid, favor and at, since sig is added only after signing.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        JsonObjectPostRequest getVerifyCodeRequest = new JsonObjectPostRequest(
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("resultCode") != 200) {
                                showErrorDialog(response.getString("failureCause"));
                                job.setFavorite(flag);
                                adapter.notifyDataSetChanged();
                                postFavorFailureEvent(job.getJob().getId(), !flag);
                            } else {
                                favoriteJobLogic.setFavorite(job.getJob().getId(), !flag);
                                postFavorSuccessEvent(job.getJob().getId(), !flag);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                            showErrorDialog(getString(R.string.tip_client_error));
                        }
                        job.setDoingFavoriting(false);
                    }
                },
                new BaseErrorResponseListener(getActivity()) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        job.setFavorite(flag);
                        adapter.notifyDataSetChanged();
                        job.setDoingFavoriting(false);
                    }
                },
                params
        );
        job.setFavorite(!flag);
        job.setDoingFavoriting(true);
        // Only the tapped row is redrawn for the immediate change.
        footerAdapter.notifyItemChanged(position);
        CyneFenApplication.getInstance().addRequestWithTag(getVerifyCodeRequest, REQUEST_TAG);
    }

    /**
     * The requested state picks the type: favor true gives favorFailure, false gives
     * cancelFavorFailure.
     */
    private void postFavorFailureEvent(String jid, boolean favor) {
        if (favor) {
            EventBus.getDefault().post(new FavoriteEvent(jid, "favorFailure"));
        } else {
            EventBus.getDefault().post(new FavoriteEvent(jid, "cancelFavorFailure"));
        }
    }

    /**
     * The requested state picks the type: favor true gives favorSuccess, false gives
     * cancelFavorSuccess.
     */
    private void postFavorSuccessEvent(String jid, boolean favor) {
        if (favor) {
            EventBus.getDefault().post(new FavoriteEvent(jid, "favorSuccess"));
        } else {
            EventBus.getDefault().post(new FavoriteEvent(jid, "cancelFavorSuccess"));
        }
    }

    /**
     * Updates the first row whose jid equals the event's job id. Only the two success types change
     * state, and failure types are matched but ignored. Success events posted by onFavoriteClick
     * also reach this method, setting the row to the state it already shows.
     */
    public void onEvent(FavoriteEvent event) {
        for (FavoriteJob job : jobs) {
            if (event.getJobId().equals(job.getJid())) {
                String type = event.getType();
                switch (type) {
                    case "favorSuccess":
                        job.setFavorite(true);
                        adapter.notifyDataSetChanged();
                        break;
                    case "cancelFavorSuccess":
                        job.setFavorite(false);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            }
        }
    }

    /**
     * Marks the matching row's job as applied on resumeApplySuccess. The break sits inside the
     * type check, so any other type scans the whole list without changing anything.
     */
    public void onEvent(ResumeApplyEvent event) {
        for (FavoriteJob job : jobs) {
            if (event.getJobId().equals(job.getJid())) {
                if (event.getType().equals("resumeApplySuccess")) {
                    job.getJob().setApplied(true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
