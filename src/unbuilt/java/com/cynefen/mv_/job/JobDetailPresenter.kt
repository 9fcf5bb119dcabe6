/*
 * Runs the job detail screen. handleIntent resolves a job id from a URI path or an intent extra.
 * loadJob then fetches the job on an IO thread and hands it to the view on the main thread. The
 * favorite flag lives in a FavoriteProperty, so the view is told of each assignment: from the
 * loaded job, from toggleFavorite's early flip and from its rollback on error. A favorite-action
 * intent makes a successful job load go on into loadResumes, which either opens the resume dialog
 * or starts resume creation. Several methods read jobId with !!, so handleIntent must set it
 * before they run.
 */
package com.cynefen.mv_.job

import a.a.a.c_2
import android.content.Context
import android.content.Intent
import com.m.a.a_2
import com.m.a.b_2
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.event.JobEvents
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.database.ContactStore
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.Resume
import com.cynefen.mv_.view.job.JobDetailViewContract
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.dialog.DeliverResumeDialog
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.g.settings.AccessLogSession
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.regex.Pattern

class JobDetailPresenter(private val context: Context, internal val view: JobDetailViewContract, private val lifecycleProvider: b_2) : JobPresenter {

    private val jobsApi: JobApi = RetrofitJobsApi()

    /**
     * Store of viewed jobs; loadJob removes the current jobId from it once the job arrives.
     */
    private val viewedJobLogic: ContactStore = CynefenApplication.getInstance().logicHelper.viewedJobLogic

    /**
     * Null until loadJob succeeds; share targets that need the full Job do nothing while it is
     * null.
     */
    private var job: Job? = null

    /**
     * Set by handleIntent for ACTION_FAVORITE intents and read only after the job loads, so the
     * resume request always waits for the job.
     */
    private var resumeListPending = false;

    /**
     * Comes from the URI path or the EXTRA_JOB_ID extra; a null value makes handleIntent close the
     * view.
     */
    private var jobId: String? = null

    /**
     * Created on first use so that provideResumeAdapter and loadResumes share one adapter, which
     * receives this presenter.
     */
    private val resumeAdapterLazy = lazy {
        DeliverResumeDialog.ResumeAdapter(context, this)
    }

    override fun provideResumeAdapter(): DeliverResumeDialog.ResumeAdapter {
        return resumeAdapterLazy.value
    }

    override fun handleIntent(intent: Intent) {
        if (intent.data?.path != null) {
            // When a path is present the id is never null. A path like "/42/" yields "42", while a
            // path the pattern rejects, such as "/042", keeps "dummy" and still loads.
            jobId = "dummy"
            val matcher = JOB_PATH_PATTERN.matcher(intent.data?.path)
            if (matcher.matches() && matcher.groupCount() == 1) {
                jobId = matcher.group(1)
            }
        } else {
            jobId = intent.getStringExtra(JobActivity.EXTRA_JOB_ID);
        }
        // Only the extra branch can leave jobId null here.
        if (jobId == null) {
            view.close()
        } else {
            if (JobActivity.ACTION_FAVORITE == intent.action) {
                resumeListPending = true;
            }

            loadJob()
        }
    }

    override fun toggleFavorite() {
        // Flips favorite before the request so the view updates at once; each error handler
        // restores the previous value, which notifies the view again.
        if (favorite) {
            favorite = false;
            jobsApi.unfavoriteJob(jobId!!)
                    .subscribeOn(Schedulers.io())
                    .lift(ResultCheckTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.a(a_2.DESTROY))
                    .subscribe( { value: BaseValue ->
                        view.showMessage(R.string.text_cancel_favorite_succeed)
                        // Both success paths post the same JobEvents.getFavorited() value.
                        c_2.a().c(JobEvents.getFavorited())
                    }, { e: Throwable ->
                        view.showError(ErrorMessages.toErrorMessage(e))
                        favorite = true
                    })
        } else {
            favorite = true;
            jobsApi.favoriteJob(jobId!!)
                    .subscribeOn(Schedulers.io())
                    .lift(ResultCheckTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.a(a_2.DESTROY))
                    .subscribe( { value: BaseValue ->
                        view.showMessage(R.string.text_add_favorite_succeed)
                        c_2.a().c(JobEvents.getFavorited())
                    }, { e: Throwable ->
                        view.showError(ErrorMessages.toErrorMessage(e))
                        favorite = false
                    })
        }
    }

    override fun loadResumes() {
        // Loading stays on until the resume list or an error arrives.
        view.showLoading(true)
        jobsApi.getResumes()
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map(ResumeListMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { resumes: List<Resume> ->
                            view.showLoading(false)
                            // With no resumes the user is sent to resume creation for this job
                            // instead of seeing an empty dialog.
                            if (resumes.isEmpty()) {
                                showJobById(jobId!!)
                            } else {
                                // The dialog is shown first and then filled through the shared
                                // lazy adapter.
                                view.showResumeDialog()
                                resumeAdapterLazy.value.setResumes(resumes)
                            }
                        },
                        { error: Throwable ->
                            view.showLoading(false)
                            view.showError(ErrorMessages.toErrorMessage(error))
                        }
                )
    }

    override fun createResume() {
        view.startCreateResume(jobId!!)
    }

    override fun previewResume(resumeId: String) {
        view.showResume(resumeId)
    }

    override fun deliverResume(resumeId: String) {
        view.showLoading(true)
        // Applies with the chosen resume and a null third argument; the loading indicator is
        // cleared on both success and error.
        jobsApi.applyJob(jobId!!, resumeId, null)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { value: BaseValue ->
                            view.showMessage(R.string.text_deliver_success)
                            // A successful delivery disables applying again on this screen.
                            view.setApplyEnabled(false)
                            view.showLoading(false)
                            // The success event is posted as a plain string rather than a
                            // JobEvents value.
                            c_2.a().c("event_applied_job_successfully")
                        },
                        { error: Throwable ->
                            view.showError(ErrorMessages.toErrorMessage(error))
                            view.showLoading(false)
                        }
                )
    }

    /**
     * Starts resume creation for the given id; loadResumes calls it when the resume list is empty.
     */
    fun showJobById(jobId: String) {
        view.startCreateResume(jobId)
    }

    override fun share() {
        view.showShareDialog()
    }

    override fun onShareDialogShown() {
    }

    override fun onShareDialogDismissed() {
    }

    /**
     * i is the string resource id of the chosen target. The five social targets pass the loaded
     * Job and are skipped until it exists, the two Qiao targets pass only jobId, and any other id
     * is ignored.
     */
    override fun onShareTargetSelected(i: Int) {
        when (i) {
            R.string.share_target_sina_weibo -> job?.let { job -> view.shareToSinaWeibo(job) }
            R.string.share_target_wechat_friends -> job?.let { job -> view.shareToWechatFriends(job) }
            R.string.share_target_wechat_moments -> job?.let { job -> view.shareToWechatMoments(job) }
            R.string.share_target_tencent_qq -> job?.let { job -> view.shareToTencentQq(job) }
            R.string.share_target_tencent_zone -> job?.let { job -> view.shareToTencentZone(job) }
            R.string.share_target_qiao_friends -> { view.shareToQiaoFriends(jobId!!) }
            R.string.share_target_qiao_live -> { view.shareToQiaoLive(jobId!!) }
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onPause() {
        // Ends the access-log session that onResume starts, using the same code and job id.
        AccessLogSession.endSession(11, jobId)
    }

    override fun onResume() {
        AccessLogSession.startSession(11, jobId)
    }

    override fun onDestroy() {
    }

    private fun loadJob() {
        view.showLoading(true)
        // The viewed-jobs removal in doOnNext runs on the IO thread, before results move to the
        // main thread.
        jobsApi.getJob(jobId!!)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map(JobMapper)
                .doOnNext {
                    // keep the viewed-jobs store in step with this job
                    viewedJobLogic.removeContact(jobId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { job: Job ->
                            favoriteState = job.kind == Job.KIND_INTERNSHIP
                            // Setting favorite notifies the view before this.job is stored and
                            // before showJob runs.
                            favorite = job.favorite
                            this.job = job
                            // favoriteState, set just above, is true only for KIND_INTERNSHIP jobs
                            // and reaches the view as showJob's first argument.
                            view.showJob(favoriteState, job)
                            view.showLoading(false)
                            // Resume loading starts only after a successful job load, so both
                            // jobId and job are set by then.
                            if (resumeListPending) {
                                loadResumes();
                            }
                        },
                        { error: Throwable ->
                            view.showError(ErrorMessages.toErrorMessage(error))
                            view.showLoading(false)
                            // A failed load closes the screen after showing the error.
                            view.close()
                        }
                )
    }

    /**
     * Has no backing field; get and set go through favoriteDelegate, so every assignment reaches
     * onFavoriteChanged.
     */
    override var favorite: Boolean
        get() {
            return favoriteDelegate.getValue(this, ::favorite)
        }
        set(value) {
            favoriteDelegate.setValue(this, ::favorite, value)
        }

    /**
     * Starts false until loadJob copies the job's own favorite flag.
     */
    private val favoriteDelegate: FavoriteProperty = FavoriteProperty(false, this)

    private var favoriteState: Boolean = false

    companion object {
        /**
         * Accepts one positive number with no leading zero, optionally followed by a slash: "/7"
         * and "/7/" match, while "/0" and "/7/x" do not.
         */
        private val JOB_PATH_PATTERN: Pattern = Pattern.compile("^/([1-9]\\d*)[/]?$")
    }


}
