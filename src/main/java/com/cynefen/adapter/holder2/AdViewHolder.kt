/*
 * Shows an ad banner row in a list. bind stores the Ad and loads its banner image. The click
 * listeners are set once in init and read that stored Ad, so bind must run before any click.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.job.Ad
import com.cynefen.mv_.job.JobActionsView

/**
 * 广告位
 * @param pos passed as the width when resizing the banner image
 * @param presenter see [JobActionsView]
 */
class AdViewHolder(v: View, private val pos: Int, presenter: JobActionsView) : RecyclerView.ViewHolder(v) {
    // Views
    val banner: ImageView by bindView(R.id.iv_banner)
    val close: ImageView by bindView(R.id.iv_close)

    // Data
    private lateinit var ad: Ad

    fun bind(ad: Ad) {
        this.ad = ad
        // The width comes from pos, and the same drawable is shown both while loading and on
        // failure.
        ImageLoader.loadPath(ad.bannerPath)
                .placeholder(R.drawable.pic_job_ad_banner_placeholder)
                .error(R.drawable.pic_job_ad_banner_placeholder)
                .resize(pos, 0)
                .into(banner)
    }

    init {
        // Only ads with a url react to item clicks, and the url is passed to showMessage; the
        // close icon passes the whole Ad to showAd.
        v.setOnClickListener { ad.url?.let { presenter.showMessage(it) } }
        close.setOnClickListener { presenter.showAd(ad) }
    }

}
