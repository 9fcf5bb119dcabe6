/*
 * Binds the avatar, a LinearLayout message container, summary text and time views of one row by
 * id. The container must be a LinearLayout, and each lookup runs when its property is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class SummaryMessageHolder : RecyclerView.ViewHolder {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)
    val llMessageContainer: LinearLayout by bindView(R.id.ll_message_container)
    val tvSummary: TextView by bindView(R.id.tv_summary)
    val tvTime: TextView by bindView(R.id.tv_time)

    constructor(view: View) : super(view)

}
