/*
 * Acts as the RecyclerView adapter behind ConnectionView, listing jobs by title and opening a job
 * through ChatDetailView when its row is tapped. The adapter property returns this object itself,
 * so view contract and adapter are one instance. The bound Job rides on each row's tag, and the
 * click listener reads it from there.
 */
package com.cynefen.mv_.chat.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.mv_.connection.ui.ChatDetailView
import com.cynefen.mv_.connection.view.ConnectionView
import com.cynefen.mv_.model.api.job.net.RetrofitAppliedJobApi
import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.job.Job
import java.util.Collections

class ChatAppliedJobsPresenterImpl : RecyclerView.Adapter<RecyclerView.ViewHolder>, ConnectionView {
    private val view: ChatDetailView
    private val lifecycleProvider: ActivityLifecycleProvider
    /**
     * Null when the conversation, its target or the target's company is null.
     */
    private val company: Conversation.SimpleProfile?
    private var jobs: List<Job> = Collections.emptyList()
    private val inflater: LayoutInflater
    private val api: RetrofitAppliedJobApi by lazy {
        RetrofitAppliedJobApi()
    }

    override val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() = asAdapter()

    fun asAdapter(): ChatAppliedJobsPresenterImpl {
        return this
    }

    constructor(view: ChatDetailView, lifecycleProvider: ActivityLifecycleProvider,
                context: Context, conversation: Conversation?) : super() {
        this.view = view
        this.lifecycleProvider = lifecycleProvider
        this.company = conversation?.target?.company
        this.inflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return jobs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this ViewHolder type, so the cast holds.
        holder as ViewHolder
        val job = jobs.get(position)
        // The listener is set once per holder, so it reads the job from the tag at click time and
        // gets whichever job was bound last after recycling.
        holder.itemView.tag = job
        holder.titleView.text = job.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.item_chat_applied_job, parent, false)
        return ViewHolder(root, view)
    }

    private class ViewHolder(root: View, val view: ChatDetailView) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(R.id.tv_job_name) as TextView
        init {
            itemView.setOnClickListener {
                val job = itemView.tag as Job
                view.openJob(job.id)
            }
        }
    }
}
