/*
 * Holds the avatar and image views of an image row. It has no binding logic of its own.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import butterknife.bindView

import com.cynefen.R

class AvatarImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)

    val ivImage: ImageView by bindView(R.id.iv_image)
}
