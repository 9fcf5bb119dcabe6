/*
 * Holds one emoji cell. The view must be an ImageView, or the cast throws.
 */
package com.cynefen.adapter.live

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

class EmojiViewHolder constructor(
        view: View
): RecyclerView.ViewHolder(view) {
    
    val imageView: ImageView
    
    init {
        this.imageView = view as ImageView
    }
}
