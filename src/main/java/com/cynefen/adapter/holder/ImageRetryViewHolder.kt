/*
 * Holds the avatar, image and retry button views of an image row. It looks them up by id and
 * attaches no listeners itself.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView

import butterknife.bindView

import com.cynefen.R

class ImageRetryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)

    val ivImage: ImageView by bindView(R.id.iv_image)

    val btnRetry: Button by bindView(R.id.btn_retry)
}
