/*
 * Shows a list of live records, taken from an intent, with the selected one highlighted, and
 * switches playback when a title is tapped. handleIntent must run first: it fills records and
 * selectedIndex, which both getCurrentRecord and the adapter read. A tap updates the shared
 * selectedIndex, asks the view to show that record, and rebinds the old and new rows so that only
 * one title carries the highlight colour.
 */
package com.cynefen.mv_.live

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.view2.LiveRecordView
import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.ui.activity.live.LiveRecordPlayerActivity
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class LiveRecordPlayerPresenter(private val view: LiveRecordView) : LiveRecordsView {

    companion object {
        val selectedColor = Color.parseColor("#32C7F5")
    }

    /**
     * Shared by getCurrentRecord and every adapter that getAdapter returns.
     */
    internal var records: List<LiveRecord> = emptyList()
    /**
     * -1 means no selection, and getCurrentRecord throws IndexOutOfBoundsException while it stays
     * -1.
     */
    internal var selectedIndex = -1

    override fun handleIntent(intent: Intent) {
        records = intent.getParcelableArrayListExtra<LiveRecord>(LiveRecordPlayerActivity.EXTRA_RECORDS)
        // A missing index extra falls back to -1.
        selectedIndex = intent.getIntExtra(LiveRecordPlayerActivity.EXTRA_INDEX, -1)
    }

    override fun getCurrentRecord() = records[selectedIndex]

    /**
     * Each call builds a new adapter, but all of them read the same records and selectedIndex.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                bind(holder as RecordViewHolder, position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return createRecordViewHolder(parent, viewType)
            }

            override fun getItemCount(): Int {
                return records.size
            }

            private fun bind(holder: RecordViewHolder, position: Int) {
                holder.title.text = records[position].title
                // The selected record is highlighted, the others are white
                if (position == selectedIndex) {
                    holder.title.textColor = selectedColor
                } else {
                    holder.title.textColor = Color.WHITE
                }
                // The listener is replaced on every bind. It reads adapterPosition when clicked,
                // not the bound position, so the index it uses is the holder's position at that
                // moment.
                holder.title.onClick {
                    val previousIndex = selectedIndex
                    selectedIndex = holder.adapterPosition
                    view.showLiveRecord(records[selectedIndex])
                    // The previous row is rebound to lose the highlight, and the new one is
                    // rebound next to gain it.
                    notifyItemChanged(previousIndex)
                    notifyItemChanged(selectedIndex)
                }
            }

            private fun createRecordViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player_item, parent, false)
                return RecordViewHolder(view)
            }
        }
    }

    private class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up by id on first access, not when the holder is created.
         */
        val title : TextView by bindView(R.id.text_view)
    }
}
