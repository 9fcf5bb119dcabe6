package com.cynefen.module.job.exclusive

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.ProgressBar
import com.huxq17.swipecardsview.BaseCardAdapter
import com.huxq17.swipecardsview.SwipeCardsView
import com.cynefen.R
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.dialog.ExclusiveJobHelpDialog
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

/**
 * Exclusive jobs, one card each (opened from the Jobs tab). A tap opens the job; a swipe to the
 * right favourites it, one to the left dislikes it (the presenter's onCardSwiped / onCardSwipedLeft).
 */
class ExclusiveJobActivity : BaseActivity(), ExclusiveJobContract.ExclusiveJobView {

    private val cardsView: SwipeCardsView by bindView(R.id.swipe_cards_view)
    private val tvCity: TextView by bindView(R.id.tv_city)
    private val tvKind: TextView by bindView(R.id.tv_kind)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)

    private val presenter: ExclusiveJobPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ExclusiveJobPresenter(this, this, this)
    }

    private var helpDialog: ExclusiveJobHelpDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exclusive_job_act)
        setToolbarTitleRes(R.string.text_exclusive_jobs)
        btnRetry.onClick { presenter.onRetry() }
        cardsView.setCardsSlideListener(object : SwipeCardsView.CardsSlideListener {
            override fun onShow(index: Int) {
            }

            override fun onCardVanish(index: Int, type: SwipeCardsView.SlideType) {
                if (type == SwipeCardsView.SlideType.RIGHT) {
                    presenter.onCardSwiped(index)
                } else {
                    presenter.onCardSwipedLeft(index)
                }
            }

            override fun onItemClick(cardImageView: View, index: Int) {
                // The presenter selects the card's job and hands its id to openJob.
                presenter.onCardClicked(index)
            }
        })
        presenter.showLoading()
    }

    override fun onDestroy() {
        presenter.hideLoading()
        super.onDestroy()
    }

    override fun getPageName(): String = getString(R.string.text_exclusive_jobs)

    override fun openJob(jobId: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to jobId)
    }

    override fun showCompany(company: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to company)
    }

    override fun showJobKinds(kinds: List<Kind>, kindPosition: Int) {
        tvKind.text = kinds[kindPosition].name
    }

    override fun setCityName(cityName: String?) {
        tvCity.text = cityName
    }

    override fun showKindName(kindName: String?) {
        tvKind.text = kindName
    }

    override fun showCityName(cityName: String?) {
        tvCity.text = cityName
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    override fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    override fun showRetry() {
        errorView.visibility = View.VISIBLE
    }

    override fun hideRetry() {
        errorView.visibility = View.GONE
    }

    override fun showNoMore() {
        showToastRes(R.string.text_no_more_jobs)
    }

    override fun getCurrentPosition(): Int = cardsView.currentIndex

    override fun onRefreshComplete() {
        hideLoading()
    }

    override fun showCards(adapter: BaseCardAdapter<*>) {
        cardsView.setAdapter(adapter)
    }

    override fun notifyDataChanged() {
        emptyView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    override fun resetCards() {
        cardsView.notifyDatasetChanged(0)
        helpDialog = ExclusiveJobHelpDialog(this).apply { show() }
    }

    override fun showCities(selectedCityPosition: Int, list: List<City>, tempCityPosition: Int) {
        tvCity.text = list.getOrNull(tempCityPosition)?.name
    }

    override fun dismissDialog() {
        helpDialog?.dismiss()
    }

    override fun showProgressDialog() {
        showProgress(javaClass.name + ".dialog")
    }

    override fun hideProgressDialog() {
        hideProgress(javaClass.name + ".dialog")
    }
}
