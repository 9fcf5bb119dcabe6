/*
 * Binds the avatar, message and time views plus a Button of one row by id. The secondary
 * constructor only passes the view to ViewHolder, and each lookup runs when its property is read.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class RetryMessageHolder : RecyclerView.ViewHolder {

    val civAvatar : ImageView by bindView(R.id.civ_avatar)
    val tvMessage : TextView by bindView(R.id.tv_message)
    val tvTime : TextView by bindView(R.id.tv_time)
    val btnRetry : Button by bindView(R.id.btn_retry)
    
    constructor(view: View) : super(view)

}
