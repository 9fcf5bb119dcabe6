/*
 * Shows a list of jobs with loading, empty and error states, acting as the contract's View for a
 * presenter it creates lazily with itself in all three roles. onCreate wires the retry button and
 * the presenter's adapter into the list, then calls showLoading, which starts the first load.
 * onDestroy calls hideLoading so the presenter is unregistered before the screen goes away.
 * showError and showEmpty each hide the other panel, so at most one of them is visible.
 */
package com.cynefen.module.job.exclusive

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class DislikeExclusiveJobsActivity : BaseActivity(), DislikeExclusiveJobsContract.View {

    private val recyclerView: RecyclerView by bindView(R.id.rv_jobs)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    /**
     * Without synchronization, because it is only touched from onCreate, onDestroy and click
     * callbacks, all on the main thread.
     */
    private val presenter: DislikeExclusiveJobsContract.Presenter by lazy(LazyThreadSafetyMode.NONE) {
        DislikeExclusiveJobsPresenter(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dislike_exclusive_jobs_act)
        setToolbarTitleRes(R.string.text_recycle_bin)
        // Retry runs the same load again, and the error panel stays up until a response hides it
        // or shows it anew.
        btnRetry.onClick {
            presenter.retry()
        }
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        // This runs once per activity, so the presenter's event-bus registration is paired with
        // the single hideLoading call in onDestroy.
        presenter.showLoading()
    }

    override fun onDestroy() {
        // Unregistering first stops view-count events from reaching the adapter after the screen
        // is torn down.
        presenter.hideLoading()
        super.onDestroy()
    }

    override fun showError() {
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideError() {
        errorView.visibility = View.GONE
    }

    override fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideEmpty() {
        emptyView.visibility = View.GONE
    }

    override fun getPageName(): String = getString(R.string.stat_page_dislike_exclusive_jobs)

    override fun openJobDetail(id: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun setLoading(enabled: Boolean) {
        if (!enabled) {
            progress.visibility = android.view.View.GONE
        } else {
            progress.visibility = android.view.View.VISIBLE
        }
    }

}
