/*
 * Exposes the avatar, name, role and image views of a user image row, each bound by id through
 * bindView. It writes nothing into them.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R

class ImageUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)

    val tvName: TextView by bindView(R.id.tv_name)
    val tvRole: TextView by bindView(R.id.tv_role)
    val ivImage : ImageView by bindView(R.id.iv_image)

}
