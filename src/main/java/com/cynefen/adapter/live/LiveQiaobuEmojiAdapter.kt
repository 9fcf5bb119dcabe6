/*
 * Shows a grid of emoji images for live comments, each cell a plain ImageView sized to a quarter
 * of the screen width. Cell width, height and padding are computed once at construction and reused
 * by every holder. setImages replaces the data, bindImage loads the small image with Glide, and a
 * tap passes the bound image to the presenter's showImage.
 */
package com.cynefen.adapter.live

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.mv_.live.LiveCommentsView
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.onClick

class LiveQiaobuEmojiAdapter(private val context: Context, private val presenter: LiveCommentsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The initial capacity of 8 only presizes the list; it still grows with the data.
     */
    private val images: MutableList<Image> = ArrayList<Image>(8)
    private val itemWidth: Int
    private val itemHeight: Int
    private val itemPadding: Int

    init {
        // The context must be an Activity, or this cast throws. On a screen 1080 px wide this
        // gives 1080 / 4 = 270 px per cell.
        itemWidth = (ScreenUtils.getScreenWidth(context as Activity).toFloat() / COLUMN_COUNT).toInt()
        // Height and side padding are fixed at 84 dp and 20 dp and converted to pixels with the
        // current display metrics.
        itemHeight = ScreenUtils.dpToPx(84, context.resources.displayMetrics).toInt()
        itemPadding = ScreenUtils.dpToPx(20, context.resources.displayMetrics).toInt()
    }

    companion object {
        const val COLUMN_COUNT: Int = 4
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindImage(images[position])
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The view is built in code rather than inflated, so these layout params give every cell
        // the same fixed width and height.
        val params = RecyclerView.LayoutParams(itemWidth, itemHeight)
        val imageView = ImageView(context)
        imageView.layoutParams = params
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageView.setPadding(itemPadding, 0, itemPadding, 0)
        imageView.setBackgroundResource(R.drawable.selectable_background)
        return Holder(imageView)
    }

    fun setImages(data: List<Image>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set by bindImage and kept for the click listener, which does nothing while it is still
         * null.
         */
        private var image: Image? = null
        private val imageView: ImageView

        init {
            imageView = view as ImageView
            view.onClick {
                if (null != image) {
                    presenter.showImage(image!!)
                }
            }


        }

        fun bindImage(image: Image) {
            this.image = image
            Glide.with(context).load(image.small).into(object : GlideDrawableImageViewTarget(this@Holder.imageView) {
                override fun onResourceReady(resource: GlideDrawable?, animation: GlideAnimation<in GlideDrawable>?) {
                    // The super call puts the drawable into the view before it is stopped below.
                    super.onResourceReady(resource, animation)
                    // animated emoji stay on their first frame
                    if (resource != null) {
                        resource.stop()
                    }

                }
            });

        }
    }

}
