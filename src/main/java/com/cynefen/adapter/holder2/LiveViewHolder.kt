/*
 * Fills a live-event row. bind shows the title and time, then uses one related company for the tag
 * chips and the logo. The tag adapter wraps this holder's own tags list, so bind edits that list
 * in place and notifies the adapter instead of building a new one. Clicks on the row or on the tag
 * area send the bound Live to the callback, and they do nothing before the first bind.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.adapter.job.CompanyTagAdapter
import com.cynefen.image.ImageUrls
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.ui.widget.tag.TagFlowLayout

class LiveViewHolder(inflater: LayoutInflater, private val v: View, private val clickCallback: (Live) -> Unit) : RecyclerView.ViewHolder(v) {

    // Views

    private val logo: ImageView by bindView(R.id.iv_logo)
    private val primary: TextView by bindView(R.id.tv_primary)
    private val secondary: TextView by bindView(R.id.tv_secondary)
    private val tagsLayout: TagFlowLayout by bindView(R.id.tfl_tags)

    // Data
    private var live: Live? = null

    private var tags: MutableList<String> = ArrayList()
    private val tagsAdapter by lazy {
        CompanyTagAdapter(inflater, tags)
    }

    fun bind(live: Live) {
        this.live = live
        primary.text = live.title
        secondary.text = live.displayTime
        // The tags are hidden on every bind and shown again only when the chosen company has tags,
        // so a recycled row never keeps the previous row's chips.
        tagsLayout.visibility = View.GONE

        val imgPath: String
        if (live.relatedCompanies?.firstOrNull() != null) {
            // The logo and tags come from the last related company.
            val company = live.relatedCompanies!!.last()
            if (!company.tag.isNullOrEmpty()) {
                tagsAdapter.getItems().clear()
                // At most five tags are shown, so a company with eight tags keeps its first five.
                tagsAdapter.getItems().addAll(company.tag?.take(5) ?: emptyList<String>())
                tagsAdapter.notifyChanged()
                tagsLayout.visibility = View.VISIBLE
            }
            imgPath = company.logo ?: "dummy"
        } else {
            imgPath = "dummy"
        }
        // With no company logo, a fixed path string is resolved instead. The default logo drawable
        // covers both loading and failure.
        ImageLoader.loadPath(ImageUrls.resolveImageUrl(imgPath))
                .placeholder(R.drawable.pic_default_company_logo)
                .error(R.drawable.pic_default_company_logo)
                .into(logo)

    }

    init {
        tagsLayout.adapter = tagsAdapter
        v.setOnClickListener {
            live?.let {
                clickCallback(it)
            }
        }
        tagsLayout.setOnClickListener {
            live?.let {
                clickCallback(it)
            }
        }
    }
}
