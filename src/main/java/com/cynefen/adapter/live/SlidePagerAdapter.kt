/*
 * Pages through slide images stored on the device, with one ImageView per page. The slide list is
 * fixed at construction, so the page count never changes. instantiateItem inflates a page, adds it
 * and returns that same view as the page key, which isViewFromObject compares against and
 * destroyItem removes.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.SlideContent
import java.io.File

class SlidePagerAdapter(private val context: Context, private val slides: List<SlideContent>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout's root must be an ImageView, or this cast throws.
        val imageView = LayoutInflater.from(context).inflate(R.layout.include_ppt_streaming_content, container, false) as ImageView
        loadImage(imageView, slides[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return slides.size
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        // Works because instantiateItem returns the page view itself as its key.
        return view == `object`
    }

    private fun loadImage(view: ImageView, content: SlideContent) {
        // Loads the slide's localPath as a file URI and shows the same default drawable while
        // loading and on failure.
        ImageLoader.loadUri(Uri.fromFile(File(content.localPath)))
                .placeholder(R.drawable.pic_default_avatar)
                .error(R.drawable.pic_default_avatar)
                .into(view)
    }
}
