/*
 * Shows a row of banner images in a ViewPager, inside a RecyclerView item, that moves to the next
 * page every two seconds. The holder posts a task on the pager that advances one page, or wraps to
 * the first, and then posts itself again. Attach and detach callbacks cancel and restart that
 * task. The nested adapter turns each LiveBanner into an ImageView whose click opens the banner's
 * url through IntentHelper.
 */
package com.cynefen.adapter.holder

import android.app.Activity
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.LiveBanner
import com.cynefen.support.IntentHelper
import com.cynefen.utils.ScreenUtils
import com.viewpagerindicator.CirclePageIndicator

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val pager: ViewPager by bindView(R.id.view_pager)
    val indicator: CirclePageIndicator by bindView(R.id.indicator)

    /**
     * The task posts itself again at the end of each run, so one post keeps the loop going until
     * removeCallbacks cancels it. With 3 pages, item 2 goes to 0 and item 1 goes to 2. With no
     * adapter the last index is -1, so the task only adds one.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            // Wraps to 0 when the current item equals the last page index; otherwise advances
            // one.
            val cur: Int = if (pager.currentItem == (pager.adapter?.count ?: 0) - 1) 0 else pager.currentItem + 1
            pager.currentItem = cur
            pager.postDelayed(this, 2000L)
        }
    }

    init {
        pager.postDelayed(autoScrollTask, 2000L)
        // Scrolling pauses while the pager is detached and resumes when it is attached again.
        pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing first stops a second copy of the loop from starting when the view is
                // attached after the post in init has already queued one.
                pager.removeCallbacks(autoScrollTask)
                pager.postDelayed(autoScrollTask, 2000L)
            }

            override fun onViewDetachedFromWindow(v: View) {
                pager.removeCallbacks(autoScrollTask)
            }
        })
        val context = view.context
        // banner height is a fixed fraction of the screen size
        val height = ScreenUtils.screenHeight(context as Activity) * 0.2777777777777778
        view.layoutParams.height = height.toInt()
    }

    class BannerPagerAdapter(private val context: Context,
                                          private val banners: List<LiveBanner>) : PagerAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun getCount() = banners.size
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val imageView = inflater.inflate(R.layout.item_live_banner_image, container, false) as ImageView
            ImageLoader.loadImage(banner.picture)
                    .placeholder(R.drawable.pic_large_loading)
                    .error(R.drawable.pic_large_loading_fail)
                    .into(imageView)
            // No click listener is set when url is null or empty, and a click does nothing when
            // IntentHelper returns no intent.
            if (!banner.url.isNullOrEmpty()) {
                imageView.setOnClickListener {
                    val intent = IntentHelper.resolveUrlIntent(context, banner.url!!)
                    if (intent != null) {
                        context.startActivity(intent)
                    }
                }
            }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
