package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.AppliedJobsView
import com.cynefen.mv_.model.dto.job.AppliedJob
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.utils.DateUtils
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.getDrawable2
import com.cynefen.utils.color.setBackgroundCompat

/**
 * Each row uses one of two layouts, chosen by the job's read flag.
 */
class AppliedJobsAdapter(private val activity: Activity, private val presenter: AppliedJobsView) : BaseRecyclerAdapter() {

    val appliedJobs = mutableListOf<AppliedJob>()

    /**
     * Set once a page comes back empty; the list then asks for no further pages.
     */
    private var allLoaded = false

    fun isAllLoaded() = allLoaded

    fun setAllLoaded(allLoaded: Boolean) {
        this.allLoaded = allLoaded
    }

    companion object {
        // These two values must differ, because onCreateContentViewHolder tells the layouts apart
        // by them alone.
        private val readType = 2300
        private val unreadType = 4831
    }

    /**
     * The type depends on the mutable read flag. Any change to it must be followed by a notify so
     * the row is recreated with the other layout.
     */
    override fun getContentItemViewType(position: Int): Int {
        val appliedJob = appliedJobs[position]
        return if (appliedJob.read) {
            readType
        } else {
            unreadType
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val holder: RecyclerView.ViewHolder?
        if (viewType == readType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_applied_job_read, parent, false)
            holder = AppliedJobViewHolder(view)
        } else if(viewType == unreadType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_applied_job_unread, parent, false)
            holder = AppliedJobViewHolder(view)
        } else {
            // Any other view type gets no holder.
            holder = null
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val viewType = getItemViewType(index)
        // Rows of any other type are left unbound.
        if (viewType == readType || viewType == unreadType) {
            val appliedJobViewHolder = viewHolder as AppliedJobViewHolder
            appliedJobViewHolder.bind(appliedJobs[index])
        }
    }

    override fun getContentItemCount(): Int {
        return appliedJobs.size
    }

    fun setData(data: List<AppliedJob>) {
        this.appliedJobs.clear();
        this.appliedJobs.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appending refreshes every row rather than only the added range.
     */
    fun appendData(data: List<AppliedJob>) {
        this.appliedJobs.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * This changes the AppliedJob objects themselves, which are the same instances that were
     * passed to setData or appendData.
     */
    fun markAllRead() {
        for (job in appliedJobs) {
            job.read = true
        }
        notifyDataSetChanged()
    }

    fun updateStatus(jobId: String, status: String) {
        // Every job with a matching id is updated, not only the first. Each notifyItemChanged lets
        // the row switch to the unread layout.
        appliedJobs.forEachIndexed { i, job ->
            if (job.id == jobId) {
                // a changed status makes the job unread again
                job.read = false
                job.status = status
                notifyItemChanged(i)
            }
        }
    }

    inner class AppliedJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvJobName: TextView by bindView(R.id.tv_job_name)
        val tvJobType: TextView by bindView(R.id.tv_job_type)
        val tvCompanyName: TextView by bindView(R.id.tv_company_name)
        val tvUpdateTime: TextView by bindView(R.id.tv_update_time)
        val status: TextView by bindView(R.id.tv_status)
        /**
         * This is assigned in bind and read by the click handler, so the holder must be bound
         * before it is clicked.
         */
        private lateinit var appliedJob: AppliedJob

        init {
            itemView.setOnClickListener {
                presenter.showJob(appliedJob)
            }
        }

        fun bind(appliedJob: AppliedJob) {
            this.appliedJob = appliedJob

            tvJobName.text = appliedJob.title
            val kind = appliedJob.kind
            // Any kind other than full time is shown with the intern tag.
            if (kind == Job.KIND_FULL_TIME) {
                tvJobType.setBackgroundCompat(tvJobType.getDrawable2(R.drawable.bg_job_type_full_time))
                tvJobType.text = activity.getString(R.string.text_job_full)
                tvJobType.setTextColor(tvJobType.getColor2(R.color.text_job_type_tag_full_time))
            } else {
                tvJobType.setBackgroundCompat(tvJobType.getDrawable2(R.drawable.bg_job_type_intern))
                tvJobType.text = activity.getString(R.string.text_job_intern)
                tvJobType.setTextColor(tvJobType.getColor2(R.color.text_job_type_tag_intern))
            }

            // A job without a company shows an empty company name.
            tvCompanyName.text = appliedJob.company?.name ?: ""
            appliedJob.appliedAt?.let {
                val timestamp = System.currentTimeMillis()
                // This compares against the current time at bind. A job applied earlier today
                // shows the today label; older ones are formatted with "MM-dd", which has no year.
                val isToday = DateUtils.isSameDay(timestamp, it.toLong())
                if (isToday) {
                    tvUpdateTime.text = activity.getString(R.string.text_today)
                } else {
                    tvUpdateTime.text = DateUtils.format(it.toLong(), "MM-dd")
                }
            }

            status.text = appliedJob.status
        }

    }

}
