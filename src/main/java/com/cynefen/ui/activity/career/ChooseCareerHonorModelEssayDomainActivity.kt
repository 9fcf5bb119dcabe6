/*
 * Lists honor domains in a single-column RecyclerView. One lazily created CareerHonorAdapter
 * serves as both the list's adapter and the TagBrowseView presenter. onCreate inflates the layout
 * first so the bound list exists, then attaches the adapter, layout manager and divider. Last of
 * all it passes the launching intent to the presenter.
 */
package com.cynefen.ui.activity.career

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.career.TagBrowseView
import com.cynefen.mv_.career.presenter.CareerHonorAdapter
import com.cynefen.mv_.view2.ChooseHonorEssayDomainView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration

/**
 *
 * Define a Activity to show the honor domain
 *
 */
class ChooseCareerHonorModelEssayDomainActivity: BaseActivity(), ChooseHonorEssayDomainView {

    companion object {
        /**
         * Intent extra key built from the canonical class name; callers use it to pass the domains
         * to this screen.
         */
        @JvmField
        val EXTRA_DOMAINS = "${ChooseCareerHonorModelEssayDomainActivity::class.java.canonicalName}.Companion.EXTRA_DOMAINS"
    }

    private val recyclerView: RecyclerView by bindView(R.id.rv_items)

    /**
     * NONE skips synchronisation, which relies on the value being read only on the main thread.
     */
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        CareerHonorAdapter(this)
    }

    /**
     * Exposes the adapter through its presenter interface; onCreate casts it back to set it on the
     * list.
     */
    val presenter: TagBrowseView
        get() = presenterLazy.value

    override fun getPageName(): String {
        return getString(R.string.stat_page_choose_career_honor_domain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_line_item_list)
        setToolbarTitleRes(R.string.text_honor_modelessays_domain)
        recyclerView.adapter = presenter as CareerHonorAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
        // Runs after the adapter is attached, so whatever the presenter derives from the intent
        // goes to a list that is already on screen.
        presenter.handleIntent(intent)
    }
}
