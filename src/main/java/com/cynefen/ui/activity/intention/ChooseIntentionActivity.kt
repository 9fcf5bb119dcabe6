/*
 * Base screen that lists intentions in a vertical RecyclerView. onCreate inflates the layout
 * chosen by getLayoutId and titles the toolbar from the launching Intent. It then attaches the
 * list and lets the adapter read the Intent before it loads. IntentionAdapter serves as both
 * presenter and list adapter, and subclasses reach it through the public presenter property.
 */
package com.cynefen.ui.activity.intention

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.intention.IntentionView
import com.cynefen.mv_.intention.adapter.IntentionAdapter
import com.cynefen.mv_.view.lifecycle.FinishableView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration
import kotlin.LazyThreadSafetyMode.NONE

open class ChooseIntentionActivity : BaseActivity(), FinishableView {
    /**
     * Subclasses override this to use their own layout. That layout must still hold rv_items,
     * because intentionsRv binds to that id.
     */
    open fun getLayoutId(): Int {
        return R.layout.activity_single_line_item_list
    }

    companion object {
        /**
         * Keys for the launching Intent. Only EXTRA_PICK_INTENTION_TITLE is read here; getStringExtra yields
         * null when it is absent.
         */
        const val EXTRA_PICK_INTENTION_WITH_ANY: String = "com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_ANY";

        const val EXTRA_PICK_INTENTION_WITH_COMMON: String = "com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_COMMON"
        const val EXTRA_PICK_INTENTION_TITLE: String = "com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE"
    }

    private val intentionsRv: RecyclerView by bindView(R.id.rv_items)

    /**
     * The declared type is the IntentionView interface, but the object is always an
     * IntentionAdapter. setupRecyclerView depends on this when it casts it back.
     */
    val presenter: IntentionView by lazy(NONE) {
        IntentionAdapter(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setupRecyclerView, since intentionsRv is looked up in the layout
        // inflated here.
        setContentView(getLayoutId())
        setupToolbar(intent.getStringExtra(EXTRA_PICK_INTENTION_TITLE))
        setupRecyclerView()
        // handleIntent runs before loadIntentions, so whatever the adapter takes from the Intent
        // is set before the list loads.
        presenter.handleIntent(intent)
        presenter.loadIntentions()
    }

    private fun setupRecyclerView() {
        // the presenter implementation doubles as the list adapter
        intentionsRv.adapter = presenter as IntentionAdapter

        intentionsRv.layoutManager = LinearLayoutManager(this)

        // Draws the light grey divider drawable between rows.
        intentionsRv.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
    }

    override fun getPageName(): String = getString(R.string.stat_page_intention_picker)
}
