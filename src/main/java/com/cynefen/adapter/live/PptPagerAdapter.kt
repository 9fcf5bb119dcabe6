/*
 * Pages through a list of image URLs. For each page it inflates one ImageView, loads the image
 * with loading and failure placeholders, and attaches a shared click listener. Each page's view is
 * also the object the pager tracks, so destroyItem only has to remove it from the container.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader

class PptPagerAdapter(private val context: Context, private val imageUrls: List<String?>) : PagerAdapter() {

    private var mClickListener: View.OnClickListener? = null
    override fun getCount() = imageUrls.size

    override fun isViewFromObject(view: View, objects: Any) = view == objects
    /**
     * Only pages created after this call get the new listener. Pages that already exist keep the
     * one that was read in instantiateItem.
     */
    fun setClickListener(listener: View.OnClickListener?) {
        mClickListener = listener
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = LayoutInflater.from(context).inflate(R.layout.include_ppt_streaming_content, container, false) as ImageView
        ImageLoader.loadPath(imageUrls[position])
                .placeholder(R.drawable.pic_large_loading)
                .error(R.drawable.pic_large_loading_fail)
                .into(imageView)
        container.addView(imageView)
        imageView.setOnClickListener(mClickListener)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, objects: Any) {
        container.removeView(objects as View)
    }
}
