/*
 * Hosts an editor for career experience text beside a list of model essays, and leaves the
 * decisions to a presenter that gets this activity as both of its constructor arguments. onCreate
 * inflates the layout and wires the list. It then calls the presenter's showLoading and
 * handleIntent with the launching intent. The presenter answers through the view methods below,
 * which fill the editor, the essay list and the list's title. The confirm menu item and the two
 * click handlers only forward to presenter calls, and onDestroy calls hideLoading after the base
 * teardown.
 */
package com.cynefen.ui.activity.career

import android.content.Intent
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
import com.cynefen.adapter.CareerEssayAdapter
import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssay
import com.cynefen.mv_.career.IntentionEditView
import com.cynefen.mv_.career.presenter.EditCareerExperiencePresenter
import com.cynefen.mv_.view2.ExperienceEditView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.intention.ChooseCareerExperienceIntentionActivity
import com.cynefen.ui.activity.intention.ChooseIntentionActivity
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText
import com.cynefen.ui.widget.DividerItemDecoration
import org.jetbrains.anko.startActivity

class EditCareerExperienceContentActivity : BaseActivity(), ExperienceEditView {
    companion object {
        const val EXTRA_EXPERIENCE_CONTENT = "com.cynefen.ui.activity.career.EditCareerExperienceContentActivity.Companion.EXTRA_EXPERIENCE_CONTENT"
        const val EXTRA_JOB_INTENTION = "com.cynefen.ui.activity.career.EditCareerExperienceContentActivity.Companion.EXTRA_JOB_INTENTION"
    }

    private val content: BusinessWordLengthWatchEditText by bindView(R.id.edt_content)

    private val emptyView: View by bindView(R.id.ll_empty_view)

    private val modelEssaySearchResult: TextView by bindView(R.id.tv_modelessays_title)

    private val recyclerView: RecyclerView by bindView(R.id.rv_modelessays)

    private val adapter: CareerEssayAdapter = CareerEssayAdapter()

    /**
     * Created on first use with no locking. That is enough here because every read in this class
     * happens inside activity callbacks, and the first read is in onCreate.
     */
    private val presenter: IntentionEditView by lazy(LazyThreadSafetyMode.NONE) {
        EditCareerExperiencePresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindView properties look up their views on first read, so no bound view may be
        // touched before this layout is set.
        setContentView(R.layout.activity_edit_career_experience_content)
        setToolbarTitleRes(R.string.text_experience_content)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, true, false))
        presenter.showLoading()
        presenter.handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_common_confirm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_confirm -> presenter.onSave()
        }


        // False is returned for every item, confirm included, after the presenter has been called.
        return false
    }


    override fun showContent(content: String?) {
        // A null or empty value keeps whatever text the editor already holds, rather than clearing
        // it.
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content)
        }
    }

    override fun openSearch() {
        startActivity(Intent(this, SearchCareerExperienceModelEssayActivity::class.java))
    }

    override fun openIntentionPicker() {
        startActivity<ChooseCareerExperienceIntentionActivity>(ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE to getString(R.string.text_choose_experience_intention))
    }

    /**
     * Reads the editor's current text at the moment of the call, so the presenter sees what the
     * user has typed, not what showContent last set.
     */
    override fun getContent(): String = content.getText()

    override fun getPageName(): String? {
        return getString(R.string.stat_page_edit_career_experience)
    }

    /**
     * The View parameter gives this the signature a layout onClick attribute needs. The view
     * itself is unused, and the only effect is presenter.onCancel.
     */
    fun search(view: View) {
        presenter.onCancel()
    }

    /**
     * Same click-handler shape as search; it only calls presenter.onNext.
     */
    fun changeIntention(view: View) {
        presenter.onNext()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    override fun showEssays(essays: List<CareerExperienceModelEssay>?) {
        // Null and an empty list are handled alike by showing the empty view. In that case the
        // adapter keeps its previous essays, only hidden.
        if (essays != null && essays.size > 0) {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            // The list returns to the top before the new essays are swapped in, so a fresh result
            // starts at its first entry.
            recyclerView.scrollToPosition(0)
            adapter.essays = essays
        } else {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun showIntentionHint(intentionName: String) {
        // Both hint methods write the same title view, so whichever the presenter calls last is
        // what shows. For example, an intention named Sales is substituted into the
        // experience-hint format string.
        modelEssaySearchResult.setText(getString(R.string.text_you_can_write_experience_this_way, intentionName))
    }

    override fun showKeywordHint(keyword: String) {
        modelEssaySearchResult.setText(getString(R.string.text_modelessays_include_keyword, keyword))
    }
}
