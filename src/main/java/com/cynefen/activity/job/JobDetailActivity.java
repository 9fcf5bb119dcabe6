/*
 * Shows one job's details inside a ViewPager of related jobs, with like and share buttons in the
 * toolbar. onCreate reads the job id and source type from the intent, asks JobDetailLogic for the
 * ids to page through, and selects the starting job. The page-change listener then keeps the
 * current job, the like state and page tracking in step. A like tap goes through doFavorite, which
 * sends a signed POST. Its listeners update the local job and post FavoriteEvents, which this
 * activity also receives to finish the like animation.
 */
package com.cynefen.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import carbon.widget.FrameLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.JobDetailPagerAdapter;
import com.cynefen.dto.Job;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.event.FavoriteEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.MobileSiteUrlHelper;
import com.cynefen.helper.ShareHelper;
import com.cynefen.helper.VisitPageTimeHelper;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.JobDetailLogic;
import com.cynefen.logic.JobLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.titanic.Titanic;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class JobDetailActivity extends BaseActivity {
    
    static final String TAG = JobDetailActivity.class.getSimpleName();
    /**
     * This string is both the saved-state key and the intent extra name for the incoming batch
     * number.
     */
    private static final String KEY_RECOMMEND_CORRELATION_JOB_BATCH_NO = "com.cynefen.activity.job.JobDetailActivity.recommendCorrelationJobBatchNo";
    ViewPager viewPager;
    private FrameLayout                jobLikeView;
    private TitanicImageView           jobLikeImageView;
    private Titanic                    titanic;
    /**
     * Created in setupToolbar, which onCreate calls before updateLikeState uses it.
     */
    JobDetailActivity$OnLikeClickListener likeClickListener;
    
    /**
     * Activity是否已经resume过
     */
    boolean  resumed = false;
    private String jobId;
    Job job;
    /**
     * Kept across recreation through onSaveInstanceState. A fresh start uses the current time in
     * milliseconds.
     */
    private Long batchNo;
    private JobDetailLogic.DataSource sourceType;
    /**
     * Field initializers run at construction, before onCreate, so these logic objects are fetched
     * then.
     */
    JobLogic                 jobLogic       = getLogicHelper().getJobLogic();
    private JobDetailLogic           jobDetailLogic = getLogicHelper().getJobDetailLogic();
    private UserLogic                userLogic      = getLogicHelper().getUserLogic();
    JobDetailPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        jobId = intent.getStringExtra("com.cynefen.activity.job.JobDetailActivity.jobId");
        // A missing or empty id makes onCreate throw instead of showing an empty screen.
        if (TextUtils.isEmpty(jobId)) {
            throw new IllegalArgumentException("job id must not be empty");
        }
        sourceType = (JobDetailLogic.DataSource) getIntent().getSerializableExtra("com.cynefen.activity.job.JobDetailActivity.sourceType");
        if(sourceType == null) {
            // With no source type given, the screen shows a single job.
            sourceType = JobDetailLogic.DataSource.SOURCE_TYPE_SINGLE_JOB;
        }
        
        setupToolbar(R.string.text_job_detail_title);
        if(savedInstanceState != null) {
            batchNo = savedInstanceState.getLong(KEY_RECOMMEND_CORRELATION_JOB_BATCH_NO);
        } else {
            batchNo = System.currentTimeMillis();
        }
        try {
            // The lookup gets the batch number from the intent extra, which is 0 when absent. The
            // adapter gets the local batchNo.
            List<String> ids = jobDetailLogic.listJobDetailIds(sourceType, jobId, getIntent().getStringExtra("com.cynefen.activity.job.JobDetailActivity.companyId"), getIntent().getLongExtra(KEY_RECOMMEND_CORRELATION_JOB_BATCH_NO, 0L));
            pagerAdapter = new JobDetailPagerAdapter(getSupportFragmentManager(), ids, batchNo);
            viewPager.setAdapter(pagerAdapter);
            // Initialize current item
            for(int i = 0; i < ids.size(); i ++) {
                if(jobId.equals((ids.get(i)))) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
            // The listener is attached after setCurrentItem, so the initial selection does not
            // call onPageSelected. Its constructor also reads the current item at this point.
            viewPager.setOnPageChangeListener(new JobDetailActivity$PageChangeListener(this));
            job = jobLogic.findJob(jobId);
            updateLikeState(job.getId(), job.isFavorite());
        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error the activity finishes. The EventBus registration below still
            // runs, and onDestroy undoes it.
            finish();
        }
        // Registering here and unregistering in onDestroy lets onEvent receive FavoriteEvents
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupToolbar(int titleResId) {
        super.setupToolbar(titleResId);
        // Layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_share_and_like, null);
        jobLikeView = (FrameLayout) inflater.inflate(R.layout.search_log_list_item_like, null);
        jobLikeImageView = (TitanicImageView) jobLikeView.findViewById(R.id.tiv_like_snap);
        titanic = new Titanic(jobLikeImageView).waveLength(16).waveHeight(6).verticalDuration(0).horizontalDuration(0);
        likeClickListener = new JobDetailActivity$OnLikeClickListener(this);
        jobLikeView.setOnClickListener(likeClickListener);
        // Width and height both come from space_job_like_width, so the like view is square.
        layout.addView(jobLikeView, getResources().getDimensionPixelSize(R.dimen.space_job_like_width), getResources().getDimensionPixelSize(R.dimen.space_job_like_width));
        ToolbarMenu menu = new ToolbarMenu(this);
        menu.setImageResource(R.drawable.btn_share_job_detail);
        menu.setOnClickListener(new JobDetailActivity$ShareClickListener(this));
        layout.addView(menu);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        getToolbar().addView(layout, params);
    }

    /**
     * Syncs the icon and the button listener. A false favorite stops the animation, and a true one
     * calls finish. The listener gets both values, so the next tap asks for the opposite state of
     * this job.
     */
    void updateLikeState(String jobId, boolean favorite) {
        if (!favorite) {
            titanic.stop();
        } else {
            titanic.finish();
        }
        likeClickListener.setFavorite(favorite);
        likeClickListener.setJobId(jobId);
    }

    void doFavorite(String jobId, boolean favorite) {
    	User user = userLogic.getUser();
        if (user == null) {
            // With no logged-in user, only a login event is posted and no request is sent.
            goToLogin();
        } else {
        	final String url = ApiUrlHelper.formatApiUrl("/jobs/%s/favorite.json", jobId);
        	Map<String, String> params = new HashMap<String, String>();
            params.put("uid", user.getUid());
            params.put("favor", String.valueOf(favorite));
            // current timestamp
            params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
            // The signature covers uid, favor and at with the user's token. It is added
            // afterwards, so it is not part of its own input.
            String sig = ApiSigurnatureHelper.sign(params, userLogic.getToken());
            params.put("sig", sig);
            JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(url, new JobDetailActivity$FavoriteResponseListener(this, favorite, jobId),
                    new JobDetailActivity$FavoriteErrorListener(this, this, favorite, jobId), params);
            // The wave runs left when favoriting and right when unfavoriting.
            if (favorite) {
                titanic.directionLeft().restart();
            } else {
                titanic.directionRight().restart();
            }
            titanic.start();
            // Blocks further like taps while the request runs. FavoriteResponseListener and
            // FavoriteErrorListener clear it when the request ends.
            likeClickListener.setRequesting(true);
            // This tag string is the one the error listener passes to cancelLoadingDialog.
            CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, "JobDetail.doFavorite");
        }
    }
    
    /**
     * Opens the share sheet with the mobile job page URL and the default share image as defaults.
     * ShareCustomizer overrides them for each platform.
     */
    final void share(String jobId, String title, String companyName, String salary, String city, String content) {

        OnekeyShare oks = new OnekeyShare();
        // 各平台的分享内容在ShareCustomizer中定制
        oks.setShareContentCustomizeCallback(new JobDetailActivity$ShareCustomizer(this, companyName, title, salary, city, jobId, content));
        oks.setUrl(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));
        oks.setImagePath(ShareHelper.getDefaultSharePath());
        oks.setSilent(true);
        oks.show(this);
    }

    private void goToLogin() {
        // Login is requested by posting the plain string toLogin on the default EventBus.
        EventBus.getDefault().post("toLogin");
    }

    /**
     * The event type names the direction of the request: favorFailure when favoriting,
     * cancelFavorFailure when unfavoriting.
     */
    void postFavoriteFailureEvent(boolean favorite, String jobId) {
        if (favorite) {
            EventBus.getDefault().post(new FavoriteEvent(jobId, "favorFailure"));
        } else {
            EventBus.getDefault().post(new FavoriteEvent(jobId, "cancelFavorFailure"));
        }
    }

    void postFavoriteSuccessEvent(boolean favorite, String jobId) {
        if (favorite) {
            EventBus.getDefault().post(new FavoriteEvent(jobId, "favorSuccess"));
        } else {
            EventBus.getDefault().post(new FavoriteEvent(jobId, "cancelFavorSuccess"));
        }
    }

    /**
     * EventBus calls this for each FavoriteEvent, including those posted by this activity's own
     * listeners. Only events for the job the like button targets change the animation. Failure
     * types match no case and are ignored.
     */
    public void onEvent(FavoriteEvent event) {
        if (event.getJobId().equals(likeClickListener.getJobId())) {
            switch (event.getType()) {
                case "favorSuccess":
                    titanic.stopAndFinish();
                    break;
                case "cancelFavorSuccess":
                    titanic.stopAndCancel();
                    break;
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate sets batchNo on both of its branches, so it is not null here.
        outState.putLong(KEY_RECOMMEND_CORRELATION_JOB_BATCH_NO, batchNo);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Refreshes this screen's batch of recommended jobs. A database error is only logged.
            getLogicHelper().getRecommendCorrelationJobLogic().refreshRecommendJobs(batchNo);
        } catch(SQLException e) {
            Log.e(TAG, "failed to deleteRecommendCorrelationJobs.", e);
        }
    }
    
    /**
     * Needs job to be non-null. It records the start for the current job's title and id.
     */
    final void trackPageStart() {
        StatService.onPageStart(this, job.getTitle());
        VisitPageTimeHelper.setCurrentPage(job.getId());
    }

    final void trackPageEnd() {
        StatService.onPageEnd(this, job.getTitle());
        VisitPageTimeHelper.logVisit(job.getId(), 11);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set here and never cleared. After the first resume, every page change ends
        // and starts tracking.
        trackPageStart();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the trackPageStart call in onResume, for the job shown at that moment.
        trackPageEnd();
    }

    
}
