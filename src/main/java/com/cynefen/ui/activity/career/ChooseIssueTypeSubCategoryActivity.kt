/*
 * Shows issue subcategories in a one-column list. A single lazily made IssueSubCategoryAdapter
 * acts as the RecyclerView adapter and as the TagPickView presenter. In onCreate the layout is set
 * before the bound list is touched, and the list is fully set up before the presenter receives the
 * launching intent.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.career.TagPickView
import com.cynefen.mv_.career.presenter.IssueSubCategoryAdapter
import com.cynefen.mv_.view2.ChooseIssueTypeSubCategoryView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration

class ChooseIssueTypeSubCategoryActivity : BaseActivity(), ChooseIssueTypeSubCategoryView {

    companion object {
        @JvmField
        val extraIssueType = "${ChooseIssueTypeSubCategoryActivity::class.java.canonicalName}.Companion.EXTRA_ISSUE_TYPE"
    }

    private val recyclerView: RecyclerView by bindView(R.id.rv_items)

    /**
     * Created on first access of presenter, which happens in onCreate after setContentView.
     */
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        IssueSubCategoryAdapter(this)
    }

    val presenter: TagPickView
        get() = presenterLazy.value

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_issue_type_sub_category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_line_item_list)
        setToolbarTitleRes(R.string.text_choose_issue_type_sub_category)
        // The presenter interface is cast back to its concrete adapter type to attach it to the
        // list.
        recyclerView.adapter = presenter as IssueSubCategoryAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
        // The presenter reads the intent only after the list is ready.
        presenter.handleIntent(intent)
    }
}
