/*
 * Loads the recordings of one live item and shows them in a RecyclerView list. handleIntent reads
 * the id from the intent, switches loading on, fetches the records through the API and, on
 * success, swaps in the new list and notifies the adapter. The adapter reads the same records
 * field for its row count and for each row, so the list and notifyDataSetChanged must change
 * together. Loading is switched off on both success and failure, and tapping a row hands the whole
 * list and the tapped position to the view.
 */
package com.cynefen.mv_.live

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.makeramen.roundedimageview.RoundedImageView
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.mv_.live.view2.LiveRecordListView
import com.cynefen.ui.activity.live.LiveRecordsActivity
import com.cynefen.utils.DateUtils
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import timber.log.Timber

class LiveRecordsPresenter(private val context: Context,
                           private val view:LiveRecordListView,
                           private val activityLifecycleProvider: ActivityLifecycleProvider): RecyclerAdapterProvider {

    private var liveId:String? = null
    private val liveRecordsApi: LiveApi = RetrofitLivesApi()
    /**
     * Starts empty, so the adapter reports zero rows until the first successful load; it is
     * replaced as a whole, never edited in place.
     */
    private var records:List<LiveRecord> = listOf()
    private val adapter = object : RecyclerView.Adapter<RecordViewHolder>() {
        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_live_record, parent, false)
            return RecordViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return records.size
        }

        private fun RecordViewHolder.bind(position: Int) {
            val record = records[position]
            // Set on every bind, so a recycled row reports the record it shows now, not the one it
            // showed before.
            itemView.setOnClickListener {
                view.showLiveRecords(records, position)

            }

            //base info
            ImageLoader
                    .loadPath(record.snapshot)
                    .placeholder(R.drawable.pic_live_loading)
                    .error(R.drawable.pic_live_loading)
                    .into(preview)
            name.setText(record.title)
            if (record.startedAt != null) {
                time.setText(DateUtils.format(record.startedAt!!.toLong(), "yyyy-MM-dd"))
                if (record.closedAt != null) {
                    // Length is closedAt minus startedAt; for stamps 1000 and 61000,
                    // formatDuration receives 60000.
                    length.setText(DateUtils.formatDuration(record.closedAt!! - record.startedAt!!))
                }else {
                    // No end time yet, so the length is cleared while the date still shows.
                    length.setText("")
                }
            }else {
                // Cleared so a recycled row does not keep another record's date or length.
                time.setText("")
                length.setText("")
            }

        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    override fun handleIntent(intent: Intent) {
        // The intent must carry EXTRA_LIVE_ID: a missing extra leaves liveId null, and the !! on
        // the request below throws.
        liveId = intent.getStringExtra(LiveRecordsActivity.EXTRA_LIVE_ID)
        view.setLoading(true)
        liveRecordsApi.getLiveRecord(liveId!!)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(activityLifecycleProvider)
                .subscribe ({ liveRecordsVO ->
                    view.setLoading(false)
                   // A null sharings list leaves the current rows and the adapter untouched.
                   liveRecordsVO.sharings?.let {
                        records = it
                        adapter.notifyDataSetChanged()
                   }

                }, { throwable ->
                    view.setLoading(false)
                    // Failures are only logged; the rows already shown stay as they were.
                    Timber.e(ErrorMessages.toErrorMessage(throwable))
                })


    }



    /**
     * Each child view is looked up by id through bindView from the row's item view.
     */
    private class RecordViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val preview: RoundedImageView by bindView(R.id.riv_preview)
        val name: TextView by bindView(R.id.tv_record_name)
        val time: TextView by bindView(R.id.tv_record_time)
        val length: TextView by bindView(R.id.tv_record_length)
    }

}
