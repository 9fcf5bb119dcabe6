/*
 * Lists a live session's recordings and opens the record player at a given position. The presenter
 * reads the launch intent, supplies the list adapter and calls back through showLiveRecords with a
 * list of records and an index.
 */
package com.cynefen.ui.activity.live

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.mv_.live.LiveRecordsPresenter
import com.cynefen.mv_.live.view2.LiveRecordListView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration
import org.jetbrains.anko.startActivity

public class LiveRecordsActivity : BaseActivity(), LiveRecordListView {
    companion object {
        const val EXTRA_LIVE_ID = "com.cynefen.ui.activity.live.LiveRecordsActivity.Companion.EXTRA_LIVE_ID"
    }

    override fun getPageName() = getString(R.string.stat_page_live_records)!!
    /**
     * The activity is passed as all three constructor arguments; the presenter is first built by
     * the handleIntent call in onCreate.
     */
    private val presenter: LiveRecordsPresenter by lazy { LiveRecordsPresenter(this, this, this) }

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_records)
        setToolbarTitleRes(R.string.text_live_records)
        // The intent is handed over before getAdapter is called, so the presenter has read it by
        // the time the adapter is fetched.
        presenter.handleIntent(intent)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(presenter.getAdapter())
        recyclerView.addItemDecoration(DividerItemDecoration(this, 9, true, true))
    }

    /**
     * Sends the whole list with the start index, so the player also gets the other records; an
     * index of 2 opens it on the third record.
     */
    override fun showLiveRecords(records: List<LiveRecord>, index: Int) {
        startActivity<LiveRecordPlayerActivity>(
                LiveRecordPlayerActivity.EXTRA_RECORDS to records,
                LiveRecordPlayerActivity.EXTRA_INDEX to index)
    }
}
