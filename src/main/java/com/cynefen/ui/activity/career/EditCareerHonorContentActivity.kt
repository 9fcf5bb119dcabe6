/*
 * Edits an honor description in a text box above a list of plain-string suggestions, with a
 * presenter built from this activity twice making the decisions. onCreate sets up the list, then
 * calls showLoading, handleIntent and onBack on the presenter, in that order. Results come back
 * through showContent, showItems and showHint. The confirm menu item and the changeDomain click
 * handler forward to presenter calls. openDomainPicker starts the domain chooser with the domain
 * list packed into the intent.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.adapter.StringAdapter
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomain
import com.cynefen.mv_.career.IntentionSelectView
import com.cynefen.mv_.career.presenter.EditCareerHonorPresenter
import com.cynefen.mv_.view2.HonorEditView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText
import com.cynefen.ui.widget.DividerItemDecoration
import org.jetbrains.anko.startActivity
import org.parceler.Parcels

class EditCareerHonorContentActivity : BaseActivity(), HonorEditView {

    companion object {
        const val EXTRA_HONOR_CONTENT = "com.cynefen.ui.activity.career.EditCareerHonorContentActivity.Companion.EXTRA_HONOR_CONTENT"
    }

    private val content: BusinessWordLengthWatchEditText by bindView(R.id.edt_content)

    private val emptyView: View by bindView(R.id.ll_empty_view)

    private val modelEssaySearchResult: TextView by bindView(R.id.tv_modelessays_title)

    private val recyclerView: RecyclerView by bindView(R.id.rv_modelessays)

    private val adapter: StringAdapter = StringAdapter()

    /**
     * Lazily built without locking, and only ever read from activity callbacks.
     */
    private val presenter: IntentionSelectView by lazy(LazyThreadSafetyMode.NONE) {
        EditCareerHonorPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_career_honor_content)
        setToolbarTitleRes(R.string.text_honors_description)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, true, false))
        presenter.showLoading()
        presenter.handleIntent(intent)
        // onBack runs last, after handleIntent has already been given the launching intent.
        presenter.onBack()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_common_confirm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_confirm -> presenter.onConfirm()
        }


        // Returns false for every item, including confirm once its presenter call is done.
        return false
    }


    override fun showContent(content: String?) {
        // Null or empty content leaves the editor's current text untouched.
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content)
        }
    }

    override fun getContent(): String = content.getText()

    override fun getPageName(): String? {
        return getString(R.string.stat_page_edit_career_experience)
    }

    /**
     * Has the View-taking signature a layout onClick attribute calls. The view is ignored, and the
     * call goes to presenter.onSkip.
     */
    fun changeDomain(view: View) {
        presenter.onSkip()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    override fun showItems(items: List<String>?) {
        // A null or empty list shows the empty view and leaves the adapter holding its old items,
        // hidden.
        if (items != null && items.size > 0) {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            recyclerView.scrollToPosition(0)
            adapter.items = items
        } else {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun showHint(hint: String?) {
        // A null hint becomes an empty string, so the format receives an empty argument instead of
        // rendering the text null.
        modelEssaySearchResult.setText(getString(R.string.text_you_can_write_honor_this_way, hint ?: ""))
    }

    override fun openDomainPicker(domains: List<CareerHonorModelEssayDomain>) {
        // Parcels.wrap turns the list into a Parcelable so it can travel as an intent extra. The
        // receiving activity has to unwrap it with Parcels.unwrap under EXTRA_DOMAINS.
        startActivity<ChooseCareerHonorModelEssayDomainActivity>(
                ChooseCareerHonorModelEssayDomainActivity.EXTRA_DOMAINS to Parcels.wrap(domains)
        )
    }
}
