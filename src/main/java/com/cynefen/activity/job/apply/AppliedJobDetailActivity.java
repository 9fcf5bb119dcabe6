/*
 * Shows the details of one job application, loaded from the local store by the id passed in the
 * launching intent. It fills in the title, company and resume, and the time since the application
 * was made. It also fills four flip cards: apply detail, boss views, contact views and resume
 * prints. Focus and cancel-focus send a signed POST. On success, setFavorite saves the job locally
 * and posts an AppliedJobFocusChangedEvent. This activity receives that event in onEvent to swap
 * its buttons, because it registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cynefen.activity.job.apply;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.dto.AppliedJob;
import com.cynefen.event.AppliedJobFocusChangedEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ViewDurationHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.AppliedJobLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.logic.impl.AppliedJobLogicImpl;
import com.cynefen.logic.impl.UserLogicImpl;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.json.JSONObject;

public class AppliedJobDetailActivity extends BaseActivity {

    static final String LOG_TAG = AppliedJobDetailActivity.class.getSimpleName();
    /**
     * Tag attached to every favorite request this screen queues with the application, so those
     * requests can be addressed as a group.
     */
    private static final String REQUEST_TAG = AppliedJobDetailActivity.class
            .getSimpleName();

    AppliedJobLogic appliedJobLogic;

    private UserLogic userLogic;

    /**
     * Read from the launching intent and used only for the lookup and for the failure log message.
     */
    private String applyId;

    /**
     * Stays null when the lookup throws SQLException; focus, cancelFocus and toJobDetail check for
     * this and return early.
     */
    private AppliedJob appliedJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_job_detail);
        appliedJobLogic = new AppliedJobLogicImpl();
        userLogic = new UserLogicImpl();

        // id of the job application, passed by the caller
        applyId = getIntent().getStringExtra("JOB_APPLY_ID");
        try {
            // If this query throws, none of the views below are filled and no flip toggles are
            // bound, but the toolbar setup and event registration after the catch still run.
            appliedJob = appliedJobLogic.findAppliedJob(applyId);
            ((TextView) findViewById(R.id.job_title)).setText(appliedJob.getJob().getTitle());
            ((TextView) findViewById(R.id.company_name)).setText(appliedJob.getJob()
                    .getCompanyName());
            ((TextView) findViewById(R.id.resume_title)).setText(appliedJob.getResumeTitle());
            TextView durationWord = (TextView) findViewById(R.id.apply_duration_word);
            TextView durationUnit = (TextView) findViewById(R.id.apply_duration_unit);
            TextView duration = (TextView) findViewById(R.id.apply_duration);

            // how long ago the job was applied for, in months or days
            DateTime now = new DateTime();
            DateTime appliedDate = new DateTime(appliedJob.getAppliedDate());
            // Months are checked first. An application 40 days back gives 1 month and shows "1"
            // with the month unit. One 20 days back gives 0 months and 20 days. Both count only
            // whole elapsed periods, so an application made 9 hours ago gives 0 days and falls to
            // the today branch, even if it was on the previous calendar date.
            Months months = Months.monthsBetween(appliedDate, now);
            Days days = Days.daysBetween(appliedDate, now);
            if (months.getMonths() > 0) {
                duration.setText(String.valueOf(months.getMonths()));
                durationWord.setText(getString(R.string.applied));
                durationUnit.setText(getString(R.string.month));
            } else if (days.getDays() > 0) {
                duration.setText(String.valueOf(days.getDays()));
                durationWord.setText(getString(R.string.applied));
                durationUnit.setText(getString(R.string.day));
            } else {
                durationWord.setText(getString(R.string.today));
                // Clearing the number and unit leaves only the today word showing.
                duration.setText(null);
                durationUnit.setText(null);
            }

            // Exactly one of the two buttons is visible; onEvent keeps the same rule when the
            // focus state changes later.
            if (appliedJob.isFocus()) {
                ((Button) findViewById(R.id.cancel_focus)).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.focus)).setVisibility(View.GONE);
            } else {
                ((Button) findViewById(R.id.cancel_focus)).setVisibility(View.GONE);
                ((Button) findViewById(R.id.focus)).setVisibility(View.VISIBLE);
            }
            View applyDetailForward = findViewById(R.id.apply_detail);
            View applyDetailBackward = findViewById(R.id.apply_detail_backward);
            ((TextView) findViewById(R.id.apply_word)).setText(String.format(
                    getString(R.string.apply_to),
                    new DateTime(appliedJob.getAppliedDate()).toString("MM-dd HH:mm")));
            // The apply-detail card always gets a toggle. The three cards below get one only when
            // their count is non-null, so a card with no data does not flip. The apply time is
            // shown as month-day and 24-hour time, with no year.
            bindToggle(applyDetailForward, applyDetailBackward);

            // Only null means no record; a count of zero is non-null and still takes this branch.
            if (appliedJob.getViewCount() != null) {
                // have boss view
                View bossViewForward = findViewById(R.id.boss_view);
                View bossViewBackward = findViewById(R.id.boss_view_backward);
                ((TextView) findViewById(R.id.view_count)).setText(String.format(
                        getString(R.string.view_count), appliedJob.getViewCount()));
                ((TextView) findViewById(R.id.recent_view)).setText(String.format(
                        getString(R.string.recent_view), appliedJob.getRecentView()));
                // ViewDurationHelper turns the stored duration into the text that fills the
                // view_duration format string.
                String viewDuration = ViewDurationHelper.formatDuration(appliedJob.getViewDuration());
                ((TextView) findViewById(R.id.view_duration)).setText(String.format(
                        getString(R.string.view_duration), viewDuration));
                bindToggle(bossViewForward, bossViewBackward);
            } else {
                // haven't been viewed by boss
                ((TextView) findViewById(R.id.view_count)).setText(getString(R.string.no_record));
                ((ImageView) findViewById(R.id.forward)).setImageResource(R.drawable.ic_action_expand);
            }

            if (appliedJob.getViewContactCount() != null) {
                // contact information have been viewed by boss 
                View contactViewForward = findViewById(R.id.contact_view);
                View contactViewBackward = findViewById(R.id.contact_view_backward);
                ((TextView) findViewById(R.id.contact_view_count)).setText(String.format(
                        getString(R.string.contact_view_count), appliedJob.getViewContactCount()));
                ((TextView) findViewById(R.id.contact_recent_view)).setText(appliedJob
                        .getRecentViewContact());
                // Unlike the boss-view branch, the recent contact view is set as the raw value
                // without a format string.
                bindToggle(contactViewForward, contactViewBackward);
            } else {
                // contact information haven't been viewed by boss
                ((TextView) findViewById(R.id.contact_view_count))
                        .setText(getString(R.string.no_record_contact));
                ((TextView) findViewById(R.id.contact_view_count)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((ImageView) findViewById(R.id.contact_forward)).setImageResource(R.drawable.ic_action_expand);
            }

            if (appliedJob.getPrintCount() != null) {
                // resume have been printed by boss
                View resumePrintForward = findViewById(R.id.resume_print);
                View resumePrintBackward = findViewById(R.id.resume_print_backward);
                ((TextView) findViewById(R.id.resume_print_count)).setText(String.format(
                        getString(R.string.resume_print_count), appliedJob.getPrintCount()));
                ((TextView) findViewById(R.id.print_recent_view)).setText(appliedJob
                        .getRecentPrint());
                bindToggle(resumePrintForward, resumePrintBackward);
            } else {
                // resume haven't been printed by boss
                ((TextView) findViewById(R.id.resume_print_count))
                        .setText(getString(R.string.no_record_print));
                ((TextView) findViewById(R.id.resume_print_count)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((ImageView) findViewById(R.id.print_forward)).setImageResource(R.drawable.ic_action_expand);
            }
        } catch (SQLException e) {
            // Logging is the only handling, so the views keep whatever the layout defines.
            Log.e(LOG_TAG, "failed to query applied job by id : " + applyId, e);
        }
        // Kept outside the try so the toolbar appears even when the lookup fails.
        setupToolbar(getString(R.string.progress));
        // From here onEvent receives focus changes, including the ones setFavorite posts from this
        // same activity; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * Attaches the same flip to both faces of a card, so tapping whichever face is showing flips
     * to the other one.
     */
    private void bindToggle(final View forwardView, final View backwardView) {
        forwardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateFlip(forwardView, backwardView);
            }
        });
        backwardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateFlip(forwardView, backwardView);
            }
        });
    }

    // flips the visible side away and the hidden side in
    final void animateFlip(final View forwardView, final View backwardView) {
        // A backward face that is VISIBLE or INVISIBLE counts as showing; only GONE makes the
        // forward face the one to hide.
        final View hiddenView;
        final View shownView;
        if (backwardView.getVisibility() != View.GONE) {
            hiddenView = backwardView;
            shownView = forwardView;
        } else {
            hiddenView = forwardView;
            shownView = backwardView;
        }
        // Two 300 ms phases run one after the other, about 600 ms per flip. First the old face
        // turns edge-on, from 0 to 90 degrees about the X axis. Then the new face turns in from
        // -90 to 0.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hiddenView, "rotationX", 0, 90);
        hideAnimator.setDuration(300);
        final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(shownView, "rotationX", -90, 0);
        showAnimator.setDuration(300);
        hideAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is swapped only at the midpoint, when the old face is edge-on. The
                // new face is made visible just as its rotation starts at -90, so it first appears
                // edge-on.
                hiddenView.setVisibility(View.GONE);
                showAnimator.start();
                shownView.setVisibility(View.VISIBLE);
            }
        });
        hideAnimator.start();
    }

    /**
     * Sends the new focus state to the server and changes local state only after a resultCode of
     * 200, so a rejected or failed request leaves the job and the buttons as they were.
     */
    private void setFavorite(final AppliedJob job, final boolean favorite) {
        final String url = ApiUrlHelper.formatApiUrl("/jobapply/%s/favorite.json", job.getId());
        Map<String, String> params = new HashMap<String, String>();
        // Current time as epoch milliseconds in decimal text.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());

        String token = userLogic.getToken();
        params.put("uid", userLogic.getUser().getUid());
        params.put("favor", String.valueOf(favorite));
        // The signature covers at, uid and favor with the user's token. sig is added afterwards,
        // so it is not part of its own input, and any parameter put after this line is sent
        // unsigned.
        String sig = ApiSigurnatureHelper.sign(params, token);
        params.put("sig", sig);
        JsonObjectPostRequest getRequest = new JsonObjectPostRequest(url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Both the success and the error listener hide the dialog shown before the
                        // request is queued.
                        hideLoadingDialog();
                        try {
                            final int resultCode = jsonObject.getInt("resultCode");
                            if (resultCode != 200) {
                                showDialog(getString(R.string.data_operation_failed));
                            } else {
                                // The job is updated, then saved, then the event is posted, in
                                // that order. The event reaches onEvent here and any other
                                // registered subscriber.
                                job.setFocus(favorite);
                                appliedJobLogic.saveAppliedJob(job);
                                EventBus.getDefault().post(new AppliedJobFocusChangedEvent(job.getId(), favorite));
                            }

                        } catch (Exception e) {
                            // One catch covers JSON parsing failures and any exception from the
                            // save or the post, all reported with the same JSON error toast.
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                            showToast(getString(R.string.error_json));
                        }
                    }
                }, new BaseErrorResponseListener(this) {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();
                        // After the dialog is gone, the base listener does its own error handling.
                        super.onErrorResponse(volleyError);
                    }
                }, params);

        showLoadingDialog();
        // Queued through the application instance under REQUEST_TAG.
        CyneFenApplication.getInstance().addRequestWithTag(getRequest, REQUEST_TAG);
    }

    /**
     * EventBus calls this for each posted AppliedJobFocusChangedEvent. It reads only the focus
     * flag and not the job id.
     */
    public void onEvent(AppliedJobFocusChangedEvent event) {
        if (event.isFocused()) {
            ((Button) findViewById(R.id.cancel_focus)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.focus)).setVisibility(View.GONE);
        } else {
            ((Button) findViewById(R.id.cancel_focus)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.focus)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute calls. It returns
     * without a request when the lookup failed.
     */
    public void cancelFocus(View v) {
        if (appliedJob == null) {
            return;
        }
        setFavorite(appliedJob, false);
    }

    /**
     * Same null guard as cancelFocus, then requests focus on.
     */
    public void focus(View v) {
        if (appliedJob == null) {
            return;
        }
        setFavorite(appliedJob, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void toJobDetail(View v) {
        if (appliedJob == null) {
            return;
        }
        Intent intent = new Intent(this, JobDetailActivity.class);
        // The job id is passed under this fully qualified key string, which the receiving activity
        // has to read under the same key.
        intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", appliedJob.getJob().getId());
        startActivity(intent);
    }

}
