package com.cynefen.mv_.job.list

import android.app.Activity
import android.content.Intent
import com.cynefen.R
import com.cynefen.event.JobEvents
import com.cynefen.g.settings.AccessLogSession
import com.cynefen.g.version.ShareHelper
import com.cynefen.mv_.job.JobMapper
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.job.JobDetailView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.support.WebUrls
import com.cynefen.ui.activity.connection.FriendsActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity
import com.cynefen.ui.dialog.ShareDialog
import de.greenrobot.event.EventBus
import java.util.regex.Pattern

/**
 * One job, its favorite state and the way to apply to it (written from JobActivity, its caller;
 * the job id, favorite and access-log handling follow mv_.job.JobDetailPresenter).
 */
class JobDetailPresenterImpl(private val activity: Activity, private val view: JobDetailView, private val lifecycleProvider: LifecycleProvider) : JobDetailPresenter {

    companion object {
        /**
         * Matches "/123" or "/123/", the job id as group 1.
         */
        private val JOB_PATH_PATTERN: Pattern = Pattern.compile("^/([1-9]\\d*)[/]?$")

        // The request code JobActivity.startMyCareerApply starts the apply screen with.
        private val REQUEST_APPLY = 674
    }

    private val jobsApi: JobApi = RetrofitJobsApi()

    private var jobId: String? = null

    private var job: Job? = null

    private var favorite = false

    // Set by the favorite action (the deliver button of the favorite jobs): apply once the job has loaded.
    private var applyPending = false

    override fun onCreate() {
    }

    override fun handleIntent(intent: Intent) {
        // A data path takes precedence over the job-id extra.
        if (intent.data?.path != null) {
            val matcher = JOB_PATH_PATTERN.matcher(intent.data?.path)
            if (matcher.matches()) {
                jobId = matcher.group(1)
            }
        } else {
            jobId = intent.getStringExtra(JobActivity.EXTRA_JOB_ID)
        }
        applyPending = JobActivity.ACTION_FAVORITE == intent.action
    }

    override fun loadJob() {
        val id = jobId ?: return
        view.setLoading(true)
        jobsApi.getJob(id)
                .lift(ResultCheckTransformer())
                .map(JobMapper)
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({ job: Job ->
                    view.setLoading(false)
                    this.job = job
                    favorite = job.favorite
                    view.showJob(job)
                    if (applyPending && !job.applied) {
                        applyPending = false
                        apply()
                    }
                }, { e: Throwable ->
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    /**
     * The state flips before the request so the view updates at once, and flips back if it fails.
     */
    override fun toggleFavorite() {
        val id = jobId ?: return
        favorite = !favorite
        showFavorite()
        (if (favorite) jobsApi.favoriteJob(id) else jobsApi.unfavoriteJob(id))
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    view.showToastRes(if (favorite) R.string.text_add_favorite_succeed else R.string.text_cancel_favorite_succeed)
                    // The same event is sent after both adding and removing a favorite.
                    EventBus.getDefault().post(JobEvents.favorited)
                }, { e: Throwable ->
                    favorite = !favorite
                    showFavorite()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    private fun showFavorite() {
        if (favorite) view.showFavorite() else view.showUnfavorite()
    }

    /**
     * Shares the job to a friend or a live, or its web page to the chosen social target; nothing
     * happens before the job has loaded.
     */
    override fun share() {
        val job = job ?: return
        ShareDialog(activity).let {
            it.listener = object : ShareDialog.ShareTargetListener {
                override fun onTargetSelected(textRes: Int) {
                    shareTo(textRes, job)
                }
            }
            it.show()
        }
    }

    private fun shareTo(target: Int, job: Job) {
        val title = job.title ?: ""
        val text = job.company?.name ?: ""
        val url = WebUrls.jobDetailUrl(job.id)
        val logo = job.company?.logo
        val done = ShareHelper.CompleteCallback {
            activity.runOnUiThread { view.showToastRes(R.string.text_share_success) }
        }
        when (target) {
            R.string.share_target_qiao_friends -> activity.startActivityForResult(Intent(activity, FriendsActivity::class.java).apply {
                action = FriendsActivity.actionShareJob
                putExtra(FriendsActivity.extraJobId, job.id)
            }, FriendsActivity.requestCode)
            R.string.share_target_qiao_live -> activity.startActivityForResult(Intent(activity, SimplifiedMyLivesActivity::class.java).apply {
                action = SimplifiedMyLivesActivity.shareJobAction
                putExtra(SimplifiedMyLivesActivity.extraJobId, job.id)
            }, SimplifiedMyLivesActivity.requestCode)
            R.string.share_target_wechat_friends -> ShareHelper.shareToWechat(activity, title, text, null, logo, 1001, url, done, null, null)
            R.string.share_target_wechat_moments -> ShareHelper.shareToWechatMoments(activity, "$title $text", null, logo, 1001, url, done, null, null)
            R.string.share_target_tencent_qq -> ShareHelper.shareToQQ(activity, title, text, null, logo, 1001, url, url, done, null, null)
            R.string.share_target_tencent_zone -> ShareHelper.shareToQZone(activity, title, text, null, logo, 1001, activity.getString(R.string.app_name), url, url, done, null, null)
            R.string.share_target_sina_weibo -> ShareHelper.shareToSinaWeibo(activity, "$title $text", url, null, null, done, null, null)
        }
    }

    override fun openCompany() {
        job?.company?.id?.let { view.startCompanyDetail(it) }
    }

    override fun onJobClick(jobId: String) {
        view.startJobDetail(jobId)
    }

    override fun apply() {
        jobId?.let { view.startMyCareerApply(it) }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_APPLY && resultCode == Activity.RESULT_OK) {
            job?.applied = true
            view.showApplied()
            EventBus.getDefault().post("event_applied_job_successfully")
        }
    }

    override fun onResume() {
        AccessLogSession.startSession(11, jobId)
    }

    override fun onPause() {
        // Ends the session that onResume opened with the same id.
        AccessLogSession.endSession(11, jobId)
    }

    override fun onDestroy() {
    }
}
