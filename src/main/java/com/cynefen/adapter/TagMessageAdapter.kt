/*
 * Lists tag messages and also acts as their TagMessageView presenter, so rows report clicks
 * straight back to it. refresh loads the first page and hands it to the TagView instead of storing
 * it. loadMore uses the last stored message as a cursor and appends the next page to messages.
 * Both requests run on the io scheduler, deliver on the main thread and are dropped once the
 * activity reaches DESTROY. Clicks mark a message read locally and open its sender's career, and
 * onSuccess marks every message read on the server and in the list.
 */
package com.cynefen.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.connection.TagsMessageApi
import com.cynefen.mv_.model.api.connection.net.RetrofitTagsMessageApi
import com.cynefen.mv_.model.api.message.MessageApi
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mvp.presenter.TagMessageView
import com.cynefen.mv_.view.TagView
import com.cynefen.ui.activity.SyncManager
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.utils.rx.DefaultSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TagMessageAdapter(private val view: TagView, private val activity: Activity, private val lifeCycleProvider: ActivityLifecycleProvider) : BaseRecyclerAdapter(), TagMessageView {

    /**
     * Every content row reports this type, and onBindViewHolder binds only positions with it,
     * skipping positions of any other type.
     */
    private var viewType = 3

    /**
     * onBindViewHolder indexes this list directly by adapter position, so content rows must map
     * one to one onto list indices.
     */
    private var messages: MutableList<TagMessage> = ArrayList(12)

    private var tagsApi: TagsMessageApi = RetrofitTagsMessageApi()

    private var messageApi: MessageApi = RetrofitMessageApi()

    /**
     * Returns the live list, so changes made through it show only after a notify call.
     */
    fun getMessages(): MutableList<TagMessage> = messages

    fun setMessages(value: MutableList<TagMessage>) {
        messages = value
        notifyDataSetChanged()
    }

    override fun getContentItemCount(): Int = messages.size

    override fun getContentItemViewType(position: Int): Int = viewType

    override fun onCreateContentViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_tag_message, parent, false)
        return TagMessageViewHolder(itemView, activity, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (getItemViewType(position) == viewType) {
            (holder as TagMessageViewHolder).bind(messages[position])
        }
    }

    override fun refresh() {
        view.setLoading(true)
        tagsApi
                .fetchTagsMessage()
                .lift(ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifeCycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    view.setLoading(false)
                    val list = vo.messages
                    // A null or empty page shows the empty state, and the loading flag is cleared
                    // first on both success and error.
                    if (list != null && list.size > 0) view.showMessages(list) else view.showEmpty()
                }, { t ->
                    view.setLoading(false)
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    override fun loadMore() {
        // With no messages there is no cursor, so nothing is requested.
        val message = if (messages.isNotEmpty()) messages.get(messages.size - 1) else null
        if (message != null) {
            tagsApi.fetchTagsMessageAfter(message)
                    .lift(ResultCheckTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifeCycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ vo ->
                        val newMessages = vo.messages
                        // An empty page leaves the list and the rows unchanged; the load-more
                        // indicator is hidden on completion or on error.
                        if (newMessages != null && newMessages.size > 0) {
                            messages.addAll(newMessages)
                            notifyDataSetChanged()
                        }
                    }, { t ->
                        hideLoadMore()
                        view.showError(ErrorMessages.toErrorMessage(t))
                    }, { hideLoadMore() })
        }
    }

    override fun onMessageClick(message: TagMessage?) {
        if (message != null) {
            markRead(message)
        }
    }

    /**
     * onMessageClick and the avatar click both end here. The flag is set and the rows are redrawn
     * before the career opens, so the row's background switches to the read style; when there is
     * no uid, nothing opens.
     */
    override fun markRead(message: TagMessage?) {
        if (message != null) {
            message.read = true
            notifyDataSetChanged()
            message.from?.uid?.let { view.openCareer(it) }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onSuccess() {
        // Every loaded message is marked read locally at once; the unread count of 133 is cleared
        // once the server has it, and a failure only shows a warning.
        messageApi.markAsRead("133")
                .lift(ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<BaseValue>() {
                    override fun onNext(t: BaseValue) {
                        SyncManager.getInstance().clearUnreadCount(133)
                    }

                    override fun onError(e: Throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(e))
                    }
                })
        for (message in messages) {
            message.read = true
        }
        notifyDataSetChanged()
    }

    override fun onRetry() {
    }

    override fun onFailure() {
    }
}
