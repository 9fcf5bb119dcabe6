/*
 * Shows the jobs of one person and takes its data from an intent built with the companion's extra
 * keys. onCreate sets the layout and wires the retry button to the presenter. It then gives the
 * list the presenter's adapter and hands the intent to the presenter. After that, the presenter
 * drives the screen through the view callbacks: error and empty states, title, progress and
 * navigation to a single job.
 */
package com.cynefen.ui.activity.job

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.mv_.job.JobAdapterView as SomeOnesJobsPresenter
import com.cynefen.mv_.job.presenter.SomeOnesJobsPresenterImpl
import com.cynefen.mv_.view.job.SomeOnesJobsView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class SomeOnesJobsActivity : BaseActivity(), SomeOnesJobsView {

    /**
     * The bindView delegates look up their views only on first access, so none may be touched
     * before setContentView runs in onCreate.
     */
    private val recyclerView: RecyclerView by bindView(R.id.rv_jobs)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)

    /**
     * With no synchronization, this is built on first use on the main thread; the first use is
     * where the adapter is read in onCreate.
     */
    private val presenter: SomeOnesJobsPresenter by lazy(LazyThreadSafetyMode.NONE) {
        SomeOnesJobsPresenterImpl(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_someones_jobs)
        setupToolbar("")
        // Retry reloads through the presenter rather than calling handleIntent again.
        btnRetry.onClick {
            presenter.notifyDataChanged()
        }
        recyclerView.setAdapter(presenter.getAdapter());
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        // The progress shows before the intent's extras are handled and the jobs load.
        presenter.showLoading()
        presenter.handleIntent(intent)
    }

    

    /**
     * The error and empty views are kept exclusive: showing one hides the other.
     */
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

    override fun navigateToJob(id: String) {
         // The id goes under JobActivity's own key, which that activity reads.
         startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun setTitle(title: String) {
         // The non-null assertion requires an action bar to exist whenever the presenter sets the
         // title.
         supportActionBar!!.title = title
    }
    

    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progress.setVisibility(View.VISIBLE)
        } else {
            progress.setVisibility(View.GONE)
        }
    }
    
    override fun getPageName(): String {
        return getString(R.string.stat_page_someones_jobs)
    }

    companion object {
        @JvmField
        public val EXTRA_USER_ID: String = SomeOnesJobsActivity::class.java.getName() + ".Companion.EXTRA_USER_ID"
        @JvmField
        val EXTRA_USER_NAME: String = SomeOnesJobsActivity::class.java.getName() + ".Companion.EXTRA_USER_NAME"
        @JvmField
        val EXTRA_COMPANY_ID: String = SomeOnesJobsActivity::class.java.getName() + ".Companion.EXTRA_COMPANY_ID"
        @JvmField
        val EXTRA_KIND: String = SomeOnesJobsActivity::class.java.getName() + ".Companion.EXTRA_KIND"
        @JvmField
        val EXTRA_JOB_COUNT: String = SomeOnesJobsActivity::class.java.getName() + ".Companion.EXTRA_JOB_COUNT"
    }
}
