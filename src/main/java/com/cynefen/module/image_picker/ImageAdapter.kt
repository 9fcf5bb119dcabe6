/*
 * Shows images in a RecyclerView, each with a check box that shows its place in the pick order.
 * Picks are tracked as adapter positions in selectedPositions, while the cap reads selectedImages,
 * which the adapter itself never changes. That list grows only if the listener updates it in
 * onSelectionChanged. setPhotos rebuilds the positions from selectedImages whenever the image list
 * is swapped.
 */
package com.cynefen.module.image_picker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.g.version.ImageLoader
import org.jetbrains.anko.onClick
import java.util.LinkedList

class ImageAdapter(
        private val maxCount: Int,
        private val selectedImages: List<Image>,
        private var images: List<Image>,
        private val listener: SelectionListener
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    /**
     * Positions in the order they were picked. A position's index plus one is the number drawn on
     * its check box.
     */
    private val selectedPositions = LinkedList<Int>()

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount() = images.size

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView by bindView(R.id.image_view)
        val checkedView: CheckedTextView by bindView(R.id.checked_text_view)
        val checkedContainer: ViewGroup by bindView(R.id.checked_container)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_picker_item, parent, false)
        return ImageViewHolder(view)
    }

    fun bindHolder(holder: ImageViewHolder, position: Int) {
        val image: Image = images[position]

        // Handlers are set again on every bind, so a recycled holder always acts on the image now
        // bound to it.
        holder.image.onClick {
            listener.onPhotoClicked(image)
        }

        val checkedView = holder.checkedView
        var index = selectedPositions.indexOf(position)
        if (index != -1) {
            checkedView.isChecked = true
            // For example, if positions were picked as [5, 2, 9], position 9 shows "3".
            checkedView.text = (++index).toString()
        } else {
            checkedView.isChecked = false
            checkedView.text = ""
        }

        holder.checkedContainer.setOnClickListener {
            // The checked state drawn at bind time decides whether a click picks or unpicks.
            if (!checkedView.isChecked) {
                // The limit is enforced only when maxCount differs from DEFAULT_IMAGE_LIMIT. It
                // counts every picked image (selectedImages is the picker's live selection).
                if (maxCount != ImagePickerActivity.DEFAULT_IMAGE_LIMIT && selectedImages.size >= maxCount) {
                    listener.onMaxSelectionReached(maxCount)
                } else {
                    selectedPositions.add(position)
                    listener.onSelectionChanged(image, selected = true)
                    // Every selected row is rebound, so the new row shows its number.
                    notifySelectedChanged()
                }
            } else {
                // On a Kotlin LinkedList<Int> this removes the value, not the element at that
                // index.
                selectedPositions.remove(position)
                listener.onSelectionChanged(image, selected = false)
                // This row is no longer in selectedPositions, so it is redrawn here. The next call
                // renumbers the rest, so [5, 2, 9] becomes [2, 9], shown as 1 and 2.
                notifyItemChanged(position)
                notifySelectedChanged()
            }
        }

        // Loads each image into a 400×400 center crop, with loading and failure drawables.
        ImageLoader.loadImage(image).resize(400, 400).centerCrop()
                .placeholder(R.drawable.pic_loading)
                .error(R.drawable.pic_loading_fail)
                .into(holder.image)
    }

    private fun notifySelectedChanged() {
        for (i in selectedPositions) {
            notifyItemChanged(i)
        }
    }


    /**
     * Picked images are matched to positions in the new list, in pick order. Images absent from it
     * (indexOf gives -1) are left out.
     */
    fun setPhotos(photos: List<Image>) {
        this.images = photos
        selectedPositions.clear()
        val positions = selectedImages.map { images.indexOf(it) }
        for (position in positions) {
            if (position != -1) {
                selectedPositions.add(position)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The adapter reports each pick, unpick and tap to this listener and does not update the
     * selection itself.
     */
    interface SelectionListener {

        fun onSelectionChanged(image: Image, selected: Boolean)

        fun onMaxSelectionReached(maxSelection: Int)

        fun onPhotoClicked(image: Image)
    }
}
