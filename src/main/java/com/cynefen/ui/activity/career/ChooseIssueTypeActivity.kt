/*
 * Lists issue types in a single-column RecyclerView, where one lazily built IssueTypeAdapter is
 * both the list adapter and the TagListView presenter. onCreate inflates the layout, attaches the
 * adapter, layout manager and divider, and then calls the presenter in a fixed order. It first
 * hands over the launching intent and then calls refresh.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.career.TagListView
import com.cynefen.mv_.career.presenter.IssueTypeAdapter
import com.cynefen.mv_.view2.ChooseIssueTypeView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration

class ChooseIssueTypeActivity : BaseActivity(), ChooseIssueTypeView {

    companion object {
        @JvmField
        val extraIssueSubcategory = "${ChooseIssueTypeActivity::class.java.canonicalName}.Companion.EXTRA_ISSUE_SUBCATEGORY"
    }

    private val recyclerView: RecyclerView by bindView(R.id.rv_items)

    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The activity fills both constructor arguments.
        IssueTypeAdapter(this, this)
    }

    val presenter: TagListView
        get() = presenterLazy.value

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_issue_type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_line_item_list)
        setToolbarTitleRes(R.string.text_choose_issue_type)
        // The cast succeeds because presenterLazy always holds an IssueTypeAdapter.
        recyclerView.adapter = presenter as IssueTypeAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
        presenter.handleIntent(intent)
        // Called after handleIntent, so the refresh runs once the intent has been read.
        presenter.refresh()
    }
}
