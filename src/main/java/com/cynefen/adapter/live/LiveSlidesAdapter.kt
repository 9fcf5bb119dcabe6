/*
 * Lists the slides of a live recording, with a title and a last-update date on each row, and
 * passes a tapped row's slide to the presenter's showSlide. There is only one view type, so every
 * row uses the item_live_slide layout and the same holder class. setSlides replaces the whole list
 * and redraws it.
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
import com.cynefen.mv_.model.dto.live.Slide
import com.cynefen.mv_.live.LiveRecordsView2
import com.cynefen.utils.DateUtils
import org.jetbrains.anko.onClick

class LiveSlidesAdapter(private val activity: Activity, private val presenter: LiveRecordsView2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val slides: MutableList<Slide> = mutableListOf()

    companion object {
        private var SLIDE_VIEW_TYPE = 0x144

        private fun readSlideViewType(): Int {
            return SLIDE_VIEW_TYPE
        }
    }

    /**
     * Every position reports the same type, so the branch in onBindViewHolder always matches.
     */
    override fun getItemViewType(position: Int): Int = readSlideViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(activity, LayoutInflater.from(parent.context).inflate(R.layout.item_live_slide, parent, false), presenter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            readSlideViewType() -> {
                (holder as LiveSlidesAdapter.ViewHolder).bindSlide(slides[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return slides.size
    }

    fun setSlides(data: List<Slide>) {
        slides.clear()
        slides.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(private val activity: Activity, v: View, val presenter: LiveRecordsView2) : RecyclerView.ViewHolder(v) {

        private var slide: Slide? = null
        /**
         * The text views are looked up by id on first access, which happens after the holder's
         * view exists.
         */
        private val primary by bindView<TextView>(R.id.tv_primary)
        private val secondary by bindView<TextView>(R.id.tv_secondary)

        init {
            v.onClick {
                // A tap before the first bind finds no slide and is ignored.
                if (null != slide) {
                    presenter.showSlide(slide!!)
                }
            }
        }

        fun bindSlide(slide: Slide) {
            this.slide = slide
            primary.text = slide.title
            // Shows updatedAt formatted by DateUtils with a year-month-day pattern.
            secondary.text = DateUtils.format(slide.updatedAt, "yyyy-MM-dd")
        }

    }

}
