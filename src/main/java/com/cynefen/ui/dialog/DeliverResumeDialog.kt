/*
 * Shows a bottom sheet that lists Resume items below a fixed first row and reports each tap to a
 * ShareTargetView. setResumes fills the adapter with a CareerHeader placeholder at index 0,
 * followed by the caller's items. getItemViewType looks only at position, so row 0 always becomes
 * a CareerViewHolder and every later row a ResumeViewHolder. dismiss reports a cancel to the
 * dialog's optional presenter, while forceDismiss closes the sheet without reporting it.
 */
package com.cynefen.ui.dialog

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.job.Resume
import com.cynefen.mv_.job.ShareTargetView
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.utils.DateUtils

/**
 * presenter may be null, and then dismiss reports nothing; the adapter receives its own non-null
 * presenter.
 */
class DeliverResumeDialog(context: Context, private val presenter: ShareTargetView? = null) : BottomSheetDialog(context) {

    private var adapter: ResumeAdapter? = null

    private val recycler by bindView<RecyclerView>(R.id.recycler_view)

    init {
        // The content is set before recycler is used, because the bound view is looked up inside
        // this layout.
        val contentView = layoutInflater.inflate(R.layout.dialog_deliver_resume, null)
        setContentView(contentView)
        recycler.addItemDecoration(DividerItemDecoration(context, R.drawable.pic_group_divider_grey, 1, false, false))
    }

    fun setAdapter(adapter: ResumeAdapter) {
        this.adapter = adapter
        recycler.adapter = adapter
    }

    /**
     * Every dismiss call, not only a user cancel, sends onShareCancel first when a presenter is
     * set.
     */
    override fun dismiss() {
        presenter?.onShareCancel()
        super.dismiss()
    }

    /**
     * Bypasses the override above, so onShareCancel is not sent.
     */
    fun forceDismiss() {
        super.dismiss()
    }

    class ResumeAdapter(private val context: Context, private val presenter: ShareTargetView) : RecyclerView.Adapter<BaseViewHolder>() {

        companion object {
            @JvmField
            val TYPE_CAREER = 0
            @JvmField
            val TYPE_RESUME = 1
        }

        private val resumes = mutableListOf<Any>()

        override fun getItemCount(): Int {
            return resumes.size
        }

        override fun getItemViewType(position: Int): Int {
            // Relies on setResumes having put CareerHeader at index 0; with no data, getItemCount
            // is 0 and no rows are requested.
            return if (position == 0) TYPE_CAREER else TYPE_RESUME
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: BaseViewHolder, position: Int) {
            when (holder) {
                is CareerViewHolder -> {
                    // The header row passes no resume id: it calls onShareStart and then
                    // onShareSuccess.
                    holder.itemView.setOnClickListener {
                        presenter.onShareStart()
                        presenter.onShareSuccess()
                    }
                }

                is ResumeViewHolder -> {
                    // Items after position 0 must be Resume instances; any other type passed to
                    // setResumes fails this cast with ClassCastException.
                    val resume = resumes[position] as Resume
                    holder.itemView.setOnClickListener {
                        presenter.shareText(resume.id)
                        presenter.onShareSuccess()
                    }
                    holder.tvName.text = resume.name
                    // A null updateTime hides the line; otherwise the time is read as a Long
                    // timestamp, formatted as yyyy-MM-dd HH:mm and placed into
                    // text_update_at_some_time. VISIBLE is set again because a recycled holder may
                    // still be hidden from an earlier row.
                    if (resume.updateTime == null) {
                        holder.tvTime.visibility = View.GONE
                    } else {
                        holder.tvTime.visibility = View.VISIBLE
                        holder.tvTime.text = context.getString(R.string.text_update_at_some_time, DateUtils.format(resume.updateTime!!.toLong(), "yyyy-MM-dd HH:mm"))
                    }
                }
            }
        }

        fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder: BaseViewHolder
            if (viewType == TYPE_CAREER) {
                val view = inflater.inflate(R.layout.item_deliver_career, parent, false)
                holder = CareerViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_deliver_resume, parent, false)
                holder = ResumeViewHolder(view)
            }
            return holder
        }

        /**
         * Replaces the whole list and adds the header again, so a second call never duplicates row
         * 0.
         */
        fun setResumes(resumes: List<Any>) {
            this.resumes.clear()
            this.resumes.add(CareerHeader())
            this.resumes.addAll(resumes)
        }
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class ResumeViewHolder(view: View) : BaseViewHolder(view) {
        val tvName by bindView<TextView>(R.id.tv_name)
        val tvTime by bindView<TextView>(R.id.tv_time)
    }

    private class CareerViewHolder(view: View) : BaseViewHolder(view) {

    }

    private class CareerHeader()
}
