/*
 * Fills a seven-column emoji grid. The emoji list is read once from EmojiManager when the adapter
 * is built, and each cell is an ImageView made in code rather than inflated. Binding decodes the
 * emoji's file into a bitmap and sends taps to the OnEmojiClickListener passed in by
 * EmojiPagerAdapter.
 */
package com.cynefen.adapter.live

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import com.cynefen.R
import com.cynefen.emoji.EmojiManager
import com.cynefen.mv_.model.dto.Emoji
import com.cynefen.utils.ScreenUtils
import java.io.File

class EmojiAdapter constructor(
        private val context: Context,
        private val listener: EmojiPagerAdapter.OnEmojiClickListener
): RecyclerView.Adapter<EmojiViewHolder>() {
    
    /**
     * The context must be an Activity, or this cast throws. For example, a 1080 px wide screen
     * gives 1080 / 7 = 154 px per cell after truncation.
     */
    private val itemSize: Int =
        (ScreenUtils.getScreenWidth(context as Activity).toFloat() / columnCount).toInt()

    private val itemHeight: Int =
        ScreenUtils.dpToPx(44, context.resources.displayMetrics).toInt()

    private val padding: Int =
        ScreenUtils.dpToPx(8, context.resources.displayMetrics).toInt()

    companion object {
        const val columnCount = 7
    }

    private val emojis: List<Emoji> = EmojiManager.readEmojiList()

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        bindEmoji(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return createEmojiView(parent, viewType)
    }

    override fun getItemCount(): Int = emojis.size

    fun bindEmoji(holder: EmojiViewHolder, position: Int) {
        val emoji: Emoji = emojis[position]
        val imageSource: File = EmojiManager.getEmojiFile(emoji)
        // The file is decoded synchronously on every bind.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(imageSource.path))
        // A new listener is set on every bind and captures this position's emoji, so a recycled
        // cell never reports the emoji it showed before.
        holder.imageView.setOnClickListener { listener.onEmojiClick(emoji) }
    }

    fun createEmojiView(group: ViewGroup, viewType: Int): EmojiViewHolder {
        val layoutParams = RecyclerView.LayoutParams(itemSize, itemHeight)
        val imageView = ImageView(context)
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setPadding(padding, padding, padding, padding)
        imageView.setBackgroundResource(R.drawable.selectable_background)
        return EmojiViewHolder(imageView)
    }
}
