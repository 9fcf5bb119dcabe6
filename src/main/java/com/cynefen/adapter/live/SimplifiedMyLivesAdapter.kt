/*
 * Lists the user's live sessions in a compact form, with each row showing the title and member
 * count, and opens a tapped session through the presenter's showLive. One view type and one holder
 * class cover every row. setLives replaces the data and redraws the whole list.
 */
package com.cynefen.adapter.live

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.live.LiveStreamView2
import org.jetbrains.anko.onClick

class SimplifiedMyLivesAdapter(private val activity: Activity, private val presenter: LiveStreamView2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val lives: MutableList<Live> = mutableListOf()

    companion object {
        private var LIVE_VIEW_TYPE = 0x144

        private fun readLiveViewType(): Int {
            return LIVE_VIEW_TYPE
        }
    }

    /**
     * Every position reports the same type, so the cast in onBindViewHolder always finds a
     * LiveViewHolder.
     */
    override fun getItemViewType(position: Int): Int = readLiveViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simplified_live, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            readLiveViewType() -> {
                (holder as LiveViewHolder).bindLive(lives[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return lives.size
    }

    fun setLives(data: List<Live>) {
        lives.clear()
        lives.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that bindLive and the click listener can reach the adapter's activity and
     * presenter.
     */
    inner class LiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var live: Live? = null
        val tvLiveTitle by bindView<TextView>(R.id.tv_live_title)
        val tvMemberCount by bindView<TextView>(R.id.tv_member_count)

        init {
            // Registered once per holder. A tap reports whatever live was bound last, and a tap
            // before any bind is ignored.
            itemView.onClick {
                if (null != live) {
                    presenter.showLive(live!!)
                }
            }
        }

        fun bindLive(live: Live) {
            this.live = live
            tvLiveTitle.text = live.title
            // The count is the format argument of the text_x_people string, so the string resource
            // decides its wording and placement.
            tvMemberCount.text = activity.getString(R.string.text_x_people, live.memberCounter)
        }

    }

}
