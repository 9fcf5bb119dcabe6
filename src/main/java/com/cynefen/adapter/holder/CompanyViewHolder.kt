/*
 * Holds the views of a company list item: an author avatar, name and role, a message container,
 * and a title, logo and description. It binds no data itself, and each property is looked up by
 * its view id through bindView.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R

class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)
    val tvName: TextView by bindView(R.id.tv_name)
    val tvRole: TextView by bindView(R.id.tv_role)

    val rlContainer: RelativeLayout by bindView(R.id.rl_message_container)

    val tvTitle: TextView by bindView(R.id.tv_title)
    val ivLogo: ImageView by bindView(R.id.iv_logo)
    val tvDescription: TextView by bindView(R.id.tv_description)

}
