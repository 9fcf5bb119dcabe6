package com.cynefen.adapter.live

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.view2.LiveGestureView
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LivesApiVO
import com.cynefen.mv_.model.dto.live.ViewedLive
import com.cynefen.mv_.presenter.live.MyLivesPresenter
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.support.IntentHelper
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import rx.Subscription

/**
 * The lives I joined, each with its title, latest message and unread badge. A tap opens the live;
 * dragging the badge off (MyLivesFragment's OffDutyView) marks the live read on the server. The
 * adapter is also the presenter of the list.
 */
class MyLivesAdapter(private val view: LiveGestureView,
                     private val activity: Activity,
                     private val lifecycleProvider: LifecycleProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MyLivesPresenter {

    private val lives: MutableList<Live> = mutableListOf()
    private val livesApi by lazy { RetrofitLivesApi() }
    private var loading: Subscription? = null

    override fun start() {
    }

    override fun resume() {
        load()
    }

    override fun destroy() {
        loading?.unsubscribe()
    }

    override fun refresh() {
        load()
    }

    override fun retry() {
        load()
    }

    override fun showAllLives() {
        activity.startActivity(IntentHelper.createMainIntent(activity, "/allLives"))
    }

    override fun markRead(live: Live) {
        livesApi.reportViewedLives(listOf(ViewedLive(live.liveId, System.currentTimeMillis())))
                .subscribeOnIo()
                .observeOnMainThread()
                .lift(ResultCheckTransformer<BaseValue>())
                .compose(lifecycleProvider.bindToLifecycle<BaseValue>())
                .subscribe({
                    live.unread = 0
                    notifyItemChanged(lives.indexOf(live))
                }, { e ->
                    notifyItemChanged(lives.indexOf(live))
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    private fun load() {
        loading?.unsubscribe()
        loading = livesApi.getMyLives()
                .subscribeOnIo()
                .observeOnMainThread()
                .lift(ResultCheckTransformer<LivesApiVO>())
                .compose(lifecycleProvider.bindToLifecycle<LivesApiVO>())
                .subscribe({ vo ->
                    view.setRefreshing(false)
                    view.hideErrorView()
                    lives.clear()
                    lives.addAll(vo.lives ?: emptyList())
                    // Live.compareTo: pinned first (latest pin on top), then by the last comment's time
                    lives.sort()
                    notifyDataSetChanged()
                    if (lives.isEmpty()) view.showEmptyView() else view.hideEmptyView()
                }, { e ->
                    view.setRefreshing(false)
                    // Lives already listed stay; the error view stands in for an empty list.
                    if (lives.isEmpty()) view.showErrorView()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    override fun getItemCount(): Int = lives.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            MyLiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_live, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyLiveViewHolder).bindLive(lives[position])
    }

    inner class MyLiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var live: Live? = null
        private val tvTitle by bindView<TextView>(R.id.tv_live_title)
        private val tvLastComment by bindView<TextView>(R.id.tv_last_comment)
        private val tvUnread by bindView<TextView>(R.id.tv_unread)

        init {
            itemView.setOnClickListener {
                live?.let { view.openLive(it.liveId) }
            }
            tvUnread.setOnTouchListener { badge, event ->
                val touched = live
                if (touched != null && event.action == MotionEvent.ACTION_DOWN) {
                    // The fragment's indicator stands in for the badge while it is dragged.
                    badge.visibility = View.INVISIBLE
                    view.onLiveTouch(touched, badge, tvUnread.text, event)
                }
                true
            }
        }

        fun bindLive(live: Live) {
            this.live = live
            tvTitle.text = live.title
            tvLastComment.text = live.lastComment?.content?.textMessage ?: live.displayTime
            tvUnread.text = live.unread.toString()
            tvUnread.visibility = if (live.unread > 0) View.VISIBLE else View.GONE
        }
    }
}
